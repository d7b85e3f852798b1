package com.calvalin.skyfood.models.order_details_response;

/**
 * An addition charged on an order (VAT of a line); its value is summed as the order's adds.
 */
public class AddsResponeModel {
    private String addition_value;

    public String getAddition_value() { return addition_value; }
}
