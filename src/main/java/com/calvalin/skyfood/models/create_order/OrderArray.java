package com.calvalin.skyfood.models.create_order;

/**
 * One line of an order request: product id, unit id, quantity and notes.
 */
public class OrderArray {
    private int item_id;
    private int unit_id;
    private String quantity;
    private String item_notes;

    public void setItem_id(int item_id) { this.item_id = item_id; }
    public void setUnit_id(int unit_id) { this.unit_id = unit_id; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public void setItem_notes(String item_notes) { this.item_notes = item_notes; }
}
