package com.calvalin.skyfood.models.orders;

import com.google.gson.annotations.SerializedName;

/**
 * An order in the user's orders list; id is what the order details call takes.
 */
public class OrderModel {
    private int id;
    @SerializedName("order_no")
    private int orderNo;
    @SerializedName("created_at")
    private String createdAt;
    private int status;
    @SerializedName("status_display")
    private String statusDisplay;
    private String net;

    public int getId() { return id; }
    public int getOrderNo() { return orderNo; }
    public String getCreatedAt() { return createdAt; }
    public int getStatus() { return status; }
    public String getStatusDisplay() { return statusDisplay; }
    public String getNet() { return net; }
}
