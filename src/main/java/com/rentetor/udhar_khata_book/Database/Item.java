package com.rentetor.udhar_khata_book.Database;

/**
 * Holds one Item row: a saved item name offered in the credit dialog's item list.
 */
public class Item {
    private String id;
    private String name;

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
}
