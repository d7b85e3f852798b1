package com.calvalin.skyfood.models;

/**
 * One sale unit of a product (piece, box, ...) with its own prices, VAT and stock. The cart keeps
 * a product's units as JSON of this class; spinners show the unit name.
 */
public class ItemsUnitModel {
    private int unit_id;
    private String unit_name;
    private double unit_value;
    private String price;
    private String sale_price;
    private String new_price;
    private String basic_price;
    private String discount;
    private String vat;
    private String vat_name;
    private int quantity;
    private String main_quantity;

    public int getUnit_id() { return unit_id; }
    public String getUnit_name() { return unit_name; }
    public double getUnit_value() { return unit_value; }
    public String getPrice() { return price; }
    public String getSale_price() { return sale_price; }
    public String getNew_price() { return new_price; }
    public void setNew_price(String new_price) { this.new_price = new_price; }
    public String getBasic_price() { return basic_price; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getVat() { return vat; }
    public String getVat_name() { return vat_name; }
    public int getQuantity() { return quantity; }
    public String getMain_quantity() { return main_quantity; }
    public void setMain_quantity(String main_quantity) { this.main_quantity = main_quantity; }

    @Override
    public String toString() {
        return unit_name;
    }
}
