package com.calvalin.skyfood.models;

/**
 * The client's payment setting: epay is true when the client pays online.
 */
public class ClientPaymentDataModel {
    private boolean epay;
    private transient Throwable throwable;

    public ClientPaymentDataModel() {
    }

    public ClientPaymentDataModel(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean getEpay() { return epay; }
    public Throwable getThrowable() { return throwable; }
}
