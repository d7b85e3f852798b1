package com.calvalin.skyfood.models.home;

import com.google.gson.annotations.SerializedName;

/**
 * Shop settings saved through UserData: delivery fee and its type ("0" percent, "1" amount,
 * "2" by city, "3" by distance), minimum purchase, currency, shop location and max charge.
 */
public class SettingsModel {
    private String fee;
    @SerializedName("fee_type")
    private String feeType;
    @SerializedName("min_purchase")
    private String minPurchase;
    private String currency;
    private String lat;
    private String lon;
    @SerializedName("max_charge")
    private String maxCharge;

    public String getFee() { return fee; }
    public String getFeeType() { return feeType; }
    public String getMinPurchase() { return minPurchase; }
    public String getCurrency() { return currency; }
    public String getLat() { return lat; }
    public String getLon() { return lon; }
    public String getMaxCharge() { return maxCharge; }
}
