package com.calvalin.skyfood.network;

/**
 * An API answer whose payload is under "items" (a product list, or a page of products). A failed
 * request is delivered as a BaseItemsResponse that carries the Throwable.
 */
public class BaseItemsResponse<T> {
    private Boolean status;
    private String message;
    private T items;
    private transient Throwable throwable;

    public BaseItemsResponse() {
    }

    public BaseItemsResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    public Boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public T getItems() { return items; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
