/*
 * Plain holder for one day-book item, loaded per day by fetchIncExInfoFromDateId and listed by
 * IncExpInfoAdapter. Deleting one in MainActivity needs both its id and its dateId, because the
 * parent day's income and expense totals are updated from the dateId right after the row goes.
 */
package com.rentetor.udhar_khata_book.Database;

/**
 * Holds one IncomeExpence row: an income (positive Rs) or expense (negative Rs) item of a day.
 */
public class IncExInfo {
    private String id;
    /**
     * The id of the IncExDate day it belongs to; onItemClick passes it to the delete and to both
     * total updates.
     */
    private String dateId;
    private String time;
    private String rs;
    private String remark;
    private String imgName;
    private String crDrId;
    private String viewId;

    /**
     * Passed as text to deleteIncExInfo when the item is removed from the day book.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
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

    public String getCrDrId() {
        return crDrId;
    }

    public void setCrDrId(String crDrId) {
        this.crDrId = crDrId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
