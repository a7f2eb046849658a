/*
 * Plain holder for one person, read from DBManager and shown in the home list and its recycle bin.
 * MainActivity looks up a person's entries and reminders, and soft or permanently deletes the
 * person, by name. id is parsed to an int for the edit dialog, and restore from the bin goes by
 * id. select is flipped on the shown objects and read back by selectedPersons.
 */
package com.rentetor.udhar_khata_book.Database;

/**
 * Holds one CreditDebitName row (a person). type is 0 Customer, 1 Supplier, 2 Other; softDelete is
 * 1 while the person is in the recycle bin. pos and the selection are screen state only.
 */
public class CrDrNameInfo {
    private String id;
    /**
     * The key passed to the entry, reminder, trash and delete lookups; openLedger takes its first
     * character for the initial badge, so it must not be empty.
     */
    private String name;
    private String phno;
    private String address;
    private String profile;
    private String date;
    private String time;
    /**
     * MainActivity asks fetchCrDrNameFromType for the shown tab's number minus one, and passes -1
     * when it wants persons of every type.
     */
    private int type;
    private int softDelete;
    private int pos;
    /**
     * Read through getIsSelect by selectedPersons; the selection bar shows how many of the shown
     * tab's persons have it set.
     */
    private boolean select;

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

    public String getPhno() {
        return phno;
    }

    public void setPhno(String phno) {
        this.phno = phno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSoftDelete() {
        return softDelete;
    }

    public void setSoftDelete(int softDelete) {
        this.softDelete = softDelete;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean getIsSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
