/*
 * Gson turns the fields set through the setters into the JSON body of the new-order call and fills
 * the answer fields from the reply, so one type serves both directions. Fields with
 * @SerializedName use the given JSON key, and the others go out under their own field names. With
 * a plain Gson, unset String and list fields are left out of the body, while int fields are always
 * sent.
 */
package com.calvalin.skyfood.models.create_order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order: sent as the JSON body of the new-order call (client, address, location, fee, coupon,
 * lines), and also the type of its answer (status, msg, the order id, the final net, and the ids
 * of the items short of stock).
 */
public class OrderDetails {
    // request
    @SerializedName("client_id")
    private String clientId;
    private String client_name;
    private String mobile;
    private String email;
    private String address;
    private String lat;
    private String lon;
    @SerializedName("shop_id")
    private String shopId;
    private String payment_type;
    private String city_id;
    @SerializedName("coupon_id")
    private int couponId;
    private String fee;
    @SerializedName("order_details")
    private List<OrderArray> orderDetails;
    // answer
    private boolean status;
    private String msg;
    private int order_id_imge;
    private String final_net;
    private List<String> items;
    /**
     * Transient, so it is never sent in the body nor read from the reply; setThrowable lets a
     * caller turn a failed call into an OrderDetails it can pass on.
     */
    private transient Throwable throwable;

    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setClient_name(String client_name) { this.client_name = client_name; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setEmail(String email) { this.email = email; }
    public void setAddress(String address) { this.address = address; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLon(String lon) { this.lon = lon; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public void setPayment_type(String payment_type) { this.payment_type = payment_type; }
    public void setCity_id(String city_id) { this.city_id = city_id; }
    public void setCouponId(int couponId) { this.couponId = couponId; }
    public void setFee(String fee) { this.fee = fee; }
    public void setOrderDetails(List<OrderArray> orderDetails) { this.orderDetails = orderDetails; }

    public boolean isStatus() { return status; }
    public String getMsg() { return msg; }
    public int getOrder_id_imge() { return order_id_imge; }
    public String getFinal_net() { return final_net; }
    public List<String> getItems() { return items; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
