/*
 * Gson reads one order line from the details reply; quantity, price and total stay as the text the
 * server sends, and only item_id is parsed as a number.
 */
package com.calvalin.skyfood.models.order_details_response;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an order as the details call returns it.
 */
public class OrderProductModel {
    /**
     * An int, so a reply without item_id gives 0.
     */
    @SerializedName("item_id")
    private int itemId;
    private String name;
    @SerializedName("unit_name")
    private String unitName;
    private String quantity;
    private String price;
    private String total;
    private String img;

    public int getItemId() { return itemId; }
    public String getName() { return name; }
    public String getUnitName() { return unitName; }
    public String getQuantity() { return quantity; }
    public String getPrice() { return price; }
    public String getTotal() { return total; }
    public String getImg() { return img; }
}
