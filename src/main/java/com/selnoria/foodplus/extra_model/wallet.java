/*
 * Holds one wallet entry: the constructor sets all seven fields and the getters only read them
 * back, with no setters, so an entry never changes after construction.
 */
package com.selnoria.foodplus.extra_model;

/**
 * One wallet entry. The id groups entries under one date header.
 */
public class wallet {

    private int id;
    private String date;
    private String title;
    private String transactionId;
    /**
     * Amount and type are kept as the text they were given; nothing here parses or checks them.
     */
    private String amount;
    private String type;
    private String description;

    /**
     * Six of the seven arguments are Strings, so swapping date, title or amount still compiles.
     * Callers must keep this order.
     */
    public wallet(int id, String date, String title, String transactionId, String amount, String type, String description) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.transactionId = transactionId;
        this.amount = amount;
        this.type = type;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
