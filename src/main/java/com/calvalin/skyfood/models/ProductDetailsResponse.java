/*
 * Gson fills status, message and the product; the product is read from the JSON key "product".
 * throwable is transient, so Gson neither reads nor writes it. It can be set only by hand through
 * setThrowable, so one object can carry either a parsed answer or a failed call.
 */
package com.calvalin.skyfood.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the product details call: the product with its units.
 */
public class ProductDetailsResponse {
    private boolean status;
    private String message;
    @SerializedName("product")
    private ProductModel productModel;
    private transient Throwable throwable;

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public ProductModel getProductModel() { return productModel; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
