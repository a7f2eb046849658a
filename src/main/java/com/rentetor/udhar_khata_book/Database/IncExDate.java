/*
 * Plain holder for one day of the day book, returned by fetchIncExDate; showDayBook sorts and
 * filters the days by date and shows the two totals.
 */
package com.rentetor.udhar_khata_book.Database;

/**
 * Holds one IncomeExpenceDate row: a day of the income / expense book with its totals.
 */
public class IncExDate {
    /**
     * Passed by showDayBook to fetchIncExInfoFromDateId to load the day's items.
     */
    public String id;
    /**
     * Kept as "dd/MM/yyyy"; dayKey reorders it so days sort and filter by date.
     */
    private String date;
    private String day;
    private String incomeRs;
    private String expenceRs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIncomeRs() {
        return incomeRs;
    }

    public void setIncomeRs(String incomeRs) {
        this.incomeRs = incomeRs;
    }

    public String getExpenceRs() {
        return expenceRs;
    }

    public void setExpenceRs(String expenceRs) {
        this.expenceRs = expenceRs;
    }
}
