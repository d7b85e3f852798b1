package com.calvalin.skyfood.network;

import com.google.gson.annotations.SerializedName;

/**
 * The common answer of the API: status, message and data. distance_price is filled only by the
 * distance fee call. A failed request is delivered as a BaseResponse that carries the Throwable.
 */
public class BaseResponse<T> {
    private Boolean status;
    private String message;
    private T data;
    @SerializedName("distance_price")
    private double distance_price;
    // transient: never read from or written to JSON
    private transient Throwable throwable;

    public BaseResponse() {
    }

    public BaseResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    public Boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public T getData() { return data; }
    public double getDistance_price() { return distance_price; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
