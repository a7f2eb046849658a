/*
 * Carries the values of one row shaped like the CashCalc table, with one String field per column
 * of DatabaseHelper.CREATE_TABLE, so numbers are kept as text. Getters and setters store and
 * return values as given, except that setName trims. The add methods treat a field as an integer
 * in text form, where an empty string counts as zero. They add an amount, write the total back,
 * and store an empty string instead of "0". Each add method calls isEmpty on both the field and
 * its argument, so a caller must put a non-null string in a field before adding to it.
 */
package com.rentetor.udhar_khata_book.Database;

public class CashInfo {
    private String id;
    private String name;
    private String n2000;
    private String n500;
    private String n200;
    private String n100;
    private String n50;
    private String n20;
    private String n10;
    private String n05;
    private String n02;
    private String n01;
    private String tNotes;
    private String tRs;
    private String date;
    private String plusRs;
    /**
     * Starts with a capital letter, unlike the other fields; its accessors are getMinusRs and
     * setMinusRs, and the matching column constant is MINUSRS ("minusRs").
     */
    private String MinusRs;
    private String time;
    private String payerName;
    private String phoneNo;
    private String accountNo;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
        // Only leading and trailing whitespace is removed, so " abc  " becomes "abc"; a null
        // argument throws NullPointerException here, which the other setters do not do.
        this.name = name.trim();
    }

    public String getN2000() {
        return n2000;
    }

    public void setN2000(String n2000) {
        this.n2000 = n2000;
    }

    public String getN500() {
        return n500;
    }

    public void setN500(String n500) {
        this.n500 = n500;
    }

    public String getN200() {
        return n200;
    }

    public void setN200(String n200) {
        this.n200 = n200;
    }

    public String getN100() {
        return n100;
    }

    public void setN100(String n100) {
        this.n100 = n100;
    }

    public String getN50() {
        return n50;
    }

    public void setN50(String n50) {
        this.n50 = n50;
    }

    public String getN20() {
        return n20;
    }

    public void setN20(String n20) {
        this.n20 = n20;
    }

    public String getN10() {
        return n10;
    }

    public void setN10(String n10) {
        this.n10 = n10;
    }

    public String getN05() {
        return n05;
    }

    public void setN05(String n05) {
        this.n05 = n05;
    }

    public String getN02() {
        return n02;
    }

    public void setN02(String n02) {
        this.n02 = n02;
    }

    public String getN01() {
        return n01;
    }

    public void setN01(String n01) {
        this.n01 = n01;
    }

    public String gettNotes() {
        return tNotes;
    }

    public void settNotes(String tNotes) {
        this.tNotes = tNotes;
    }

    public String gettRs() {
        return tRs;
    }

    public void settRs(String tRs) {
        this.tRs = tRs;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlusRs() {
        return plusRs;
    }

    public void setPlusRs(String plusRs) {
        this.plusRs = plusRs;
    }

    public String getMinusRs() {
        return MinusRs;
    }

    public void setMinusRs(String minusRs) {
        MinusRs = minusRs;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Adds data to the stored count: for n2000 "3" and data "2" the sum is 5 and n2000 becomes
     * "5"; for n2000 "" and data "" the sum is 0 and the field stays "". Negative text works too,
     * so "3" plus "-3" gives 0 and stores "". Text that Integer.parseInt rejects, such as " 2" or
     * "1.5", throws NumberFormatException and leaves the field unchanged.
     */
    public void addN2000(String data) {
        int sum = (!n2000.isEmpty() ? Integer.parseInt(n2000) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        // Zero is kept as an empty string, the same form the parse step above reads as zero, so
        // repeated adds round-trip.
        if (sum != 0) {
            n2000 = sum + "";
        } else {
            n2000 = "";
        }
    }

    /**
     * Same steps as addN2000, applied to n500; the methods down to addN01 repeat them, each on its
     * own field only.
     */
    public void addN500(String data) {
        int sum = (!n500.isEmpty() ? Integer.parseInt(n500) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n500 = sum + "";
        } else {
            n500 = "";
        }
    }

    public void addN200(String data) {
        int sum = (!n200.isEmpty() ? Integer.parseInt(n200) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n200 = sum + "";
        } else {
            n200 = "";
        }
    }

    public void addN100(String data) {
        int sum = (!n100.isEmpty() ? Integer.parseInt(n100) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n100 = sum + "";
        } else {
            n100 = "";
        }
    }

    public void addN50(String data) {
        int sum = (!n50.isEmpty() ? Integer.parseInt(n50) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n50 = sum + "";
        } else {
            n50 = "";
        }
    }

    public void addN20(String data) {
        int sum = (!n20.isEmpty() ? Integer.parseInt(n20) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n20 = sum + "";
        } else {
            n20 = "";
        }
    }

    public void addN10(String data) {
        int sum = (!n10.isEmpty() ? Integer.parseInt(n10) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n10 = sum + "";
        } else {
            n10 = "";
        }
    }

    public void addN05(String data) {
        int sum = (!n05.isEmpty() ? Integer.parseInt(n05) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n05 = sum + "";
        } else {
            n05 = "";
        }
    }

    public void addN02(String data) {
        int sum = (!n02.isEmpty() ? Integer.parseInt(n02) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n02 = sum + "";
        } else {
            n02 = "";
        }
    }

    public void addN01(String data) {
        int sum = (!n01.isEmpty() ? Integer.parseInt(n01) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            n01 = sum + "";
        } else {
            n01 = "";
        }
    }

    /**
     * Same empty-as-zero addition, here on tNotes; none of the counter add methods above touch it,
     * so a caller must add to it separately.
     */
    public void addtNotes(String data) {
        int sum = (!tNotes.isEmpty() ? Integer.parseInt(tNotes) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            tNotes = sum + "";
        } else {
            tNotes = "";
        }
    }

    /**
     * Same addition on tRs; it changes only through this method or settRs, never through the
     * counters or tNotes.
     */
    public void addtRs(String data) {
        int sum = (!tRs.isEmpty() ? Integer.parseInt(tRs) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            tRs = sum + "";
        } else {
            tRs = "";
        }
    }

    /**
     * Same addition on plusRs; a plusRs never set is null, and isEmpty then throws before anything
     * changes.
     */
    public void addPlusRs(String data) {
        int sum = (!plusRs.isEmpty() ? Integer.parseInt(plusRs) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            plusRs = sum + "";
        } else {
            plusRs = "";
        }

    }

    /**
     * Same addition on MinusRs, the capitalised field read by getMinusRs.
     */
    public void addMinusRs(String data) {
        int sum = (!MinusRs.isEmpty() ? Integer.parseInt(MinusRs) : 0);
        int odd = (!data.isEmpty() ? Integer.parseInt(data) : 0);
        sum += odd;
        if (sum != 0) {
            MinusRs = sum + "";
        } else {
            MinusRs = "";
        }
    }
}
