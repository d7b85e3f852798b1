package com.calvalin.skyfood.models;

import java.util.List;

/**
 * The items of an order being edited, each a product whose new_arr_units hold the ordered units
 * (price, quantity in main_quantity, VAT in vat_name).
 */
public class EditOrderItems {
    private Boolean status;
    private List<ProductModel> data;
    private transient Throwable throwable;

    public Boolean getStatus() { return status; }
    public List<ProductModel> getData() { return data; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
}
