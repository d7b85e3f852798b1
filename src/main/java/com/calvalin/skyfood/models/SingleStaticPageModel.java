package com.calvalin.skyfood.models;

/**
 * The shop's about text and terms (HTML); the about call fills about, the terms call shop_terms.
 */
public class SingleStaticPageModel {
    private String about;
    private String shop_terms;

    public String getAbout() { return about; }
    public String getShop_terms() { return shop_terms; }
}
