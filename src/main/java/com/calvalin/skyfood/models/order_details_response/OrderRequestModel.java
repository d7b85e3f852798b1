/*
 * Gson fills the head of an order from the details reply; money fields stay as server text, while
 * the id, the order number and the status code are ints.
 */
package com.calvalin.skyfood.models.order_details_response;

import com.google.gson.annotations.SerializedName;

/**
 * The head of an order: number, date, status (code and text), totals, fee and payment type
 * ("0" cash on delivery, "1" e-payment).
 */
public class OrderRequestModel {
    private int id;
    @SerializedName("order_no")
    private int orderNo;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Numeric status code; statusDisplay carries the text shown for it.
     */
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    private String total;
    private String discount;
    private String fee;
    private String net;
    /**
     * Kept as a string code, so it compares with "0" or "1" as text, not as a number.
     */
    @SerializedName("payment_type")
    private String paymentType;

    public int getId() { return id; }
    public int getOrderNo() { return orderNo; }
    public String getCreatedAt() { return createdAt; }
    public int getStatus() { return status; }
    public String getStatusDisplay() { return statusDisplay; }
    public String getTotal() { return total; }
    public String getDiscount() { return discount; }
    public String getFee() { return fee; }
    public String getNet() { return net; }
    public String getPaymentType() { return paymentType; }
}
