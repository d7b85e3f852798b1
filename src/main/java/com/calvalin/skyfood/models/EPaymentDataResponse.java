package com.calvalin.skyfood.models;

/**
 * The shop's e-payment account: merchant email and secret key handed to the payment screen.
 */
public class EPaymentDataResponse {
    private String email;
    private String paytabs_secret;
    private transient Throwable throwable;

    public EPaymentDataResponse() {
    }

    public EPaymentDataResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getEmail() { return email; }
    public String getPaytabs_secret() { return paytabs_secret; }
    public Throwable getThrowable() { return throwable; }
}
