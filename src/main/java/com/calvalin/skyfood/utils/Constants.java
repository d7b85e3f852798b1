/*
 * Holds shared constants: string keys for location, fee, order total, page type and product-list
 * types; two fee-type strings; a location request code; two int codes named AMOUNT and PERCENT;
 * and two int page codes. Fields that share a type need distinct values so they can be told apart.
 */
package com.calvalin.skyfood.utils;

public class Constants {

    public final static String LON = "lon";
    public final static String LAT = "lat";
    public static final String FEE = "fee";
    public static final int LOCATION_REQUEST = 454;
    public static final String FEE_CITY = "2";
    public static final String FEE_DISTANCE = "3";
    public static final String ANDROID_APPLICATION = "Demo Market Android Application";

    public static final int AMOUNT = 1;
    public static final int PERCENT = 0;
    public final static String TOTAL_ORDER = "totalOrder";
    public static final String RECENT_ADDED_PRODUCTS = "recentAdded";
    public static final String PRODUCTS_TYPE = "productsType";
    public static final String PAGE_TYPE = "pageType";
    public static final String MOST_ORDERED_PRODUCTS = "mostOrdered";
    public static final String OFFERS_PRODUCTS = "offers";
    public static final int ABOUT_US = 1;
    public static final int TERMS = 2;
}
