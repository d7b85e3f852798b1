/*
 * Gson fills the order head, its additions and its lines from the details reply; on failure a
 * caller can record the error through setThrowable instead.
 */
package com.calvalin.skyfood.models.order_details_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the order details call: the order head, its additions and its lines.
 */
public class OrderDetailsResponse {
    /**
     * A Boolean, so it is null when the reply lacks a status key.
     */
    private Boolean status;
    private OrderRequestModel request;
    private List<AddsResponeModel> adds;
    @SerializedName("order_products")
    private List<OrderProductModel> orderProducts;
    private transient Throwable throwable;

    public Boolean getStatus() { return status; }
    public OrderRequestModel getRequest() { return request; }
    public List<AddsResponeModel> getAdds() { return adds; }
    public List<OrderProductModel> getOrderProducts() { return orderProducts; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
