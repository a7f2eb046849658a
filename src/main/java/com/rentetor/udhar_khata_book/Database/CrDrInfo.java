/*
 * Plain holder for one ledger entry, returned by DBManager's fetch methods and read by the ledger
 * screens. MainActivity sorts a list of these by date, sums rs into a running balance and writes
 * that balance into eClosingBal before handing the list to the adapters. Every value is kept as
 * text except isTrash, so callers parse amounts and ids themselves.
 */
package com.rentetor.udhar_khata_book.Database;

/**
 * Holds one CreditDebit row (a ledger entry). eClosingBal is the running balance worked out for
 * display and is not stored; isTrash is 0 unless the entry is in the recycle bin.
 */
public class CrDrInfo {
    /**
     * Numeric row id kept as text; callers parse it with Integer.parseInt or Long.parseLong, and
     * entry selection matches entries by comparing it.
     */
    private String id;
    private String name;
    private String date;
    private String time;
    /**
     * Signed amount as text; showLedger parses it with Float.parseFloat, counts values above 0 as
     * credit and the rest, zero included, as debit, and the entry menu offers Edit only when it is
     * 0 or more.
     */
    private String rs;
    private String remark;
    private String imgName;
    private String viewId;
    private String incExId;
    private int isTrash;
    /**
     * Null until showLedger or showEntryTrash sets it.
     */
    private String eClosingBal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Date and time as "dd/MM/yyyy hh:mm a"; BubbleSortAscMethod parses it, and the text before
     * the first space groups entries by day.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getIncExId() {
        return incExId;
    }

    public void setIncExId(String incExId) {
        this.incExId = incExId;
    }

    public int getIsTrash() {
        return isTrash;
    }

    public void setIsTrash(int isTrash) {
        this.isTrash = isTrash;
    }

    public String getEClosingBal() {
        return eClosingBal;
    }

    public void setEClosingBal(String eClosingBal) {
        this.eClosingBal = eClosingBal;
    }
}
