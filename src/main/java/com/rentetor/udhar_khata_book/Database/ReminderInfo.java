package com.rentetor.udhar_khata_book.Database;

/**
 * Holds one Reminder row. date is d/M/yyyy with a 0-based month and time is H:m, as
 * CustomDilogReminder stores them.
 */
public class ReminderInfo {
    private String id;
    private String name;
    private String date;
    private String time;
    private String remark;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
