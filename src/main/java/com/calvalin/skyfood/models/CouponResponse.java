package com.calvalin.skyfood.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the coupon check: type 0 is a percent, 1 an amount (Constants.PERCENT / AMOUNT);
 * value is the percent or the amount.
 */
public class CouponResponse {
    private Boolean status;
    private String message;
    private String value;
    private int type;
    @SerializedName("coupon_id")
    private int couponId;
    private transient Throwable throwable;

    public Boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public String getValue() { return value; }
    public int getType() { return type; }
    public int getCouponId() { return couponId; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
