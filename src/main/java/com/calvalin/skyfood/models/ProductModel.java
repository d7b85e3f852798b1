/*
 * Serves as both the Gson target for product JSON and a Room entity. Every field is therefore a
 * stored column, except new_arr_units, which is marked @Ignore. No field has @SerializedName, so
 * Gson matches JSON keys to the exact field names, underscores and camel case alike. Each field
 * has a plain getter and setter pair.
 */
package com.calvalin.skyfood.models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * A product as the API sends it and a row of cart_table. The columns, their types and the key
 * are those of ItemsDb_Impl and SingleItemDao_Impl; new_arr_units is not stored (the cart keeps
 * it as JSON in unitsList).
 */
@Entity(tableName = "cart_table")
public class ProductModel {
    /**
     * Stays 0 when the JSON omits it, as do the other primitive fields.
     */
    private int cartQuantity;
    private int newOrderID;
    private boolean hasQuantity;
    private String totalVat;
    private String notes;
    /**
     * The table's key, separate from the API id. Without autoGenerate it is not filled in
     * automatically, so it must be set before insert, and two rows with the same newId collide.
     */
    @PrimaryKey
    private Integer newId;
    /**
     * The product's id from the API; ProductsAdapter passes it to showProduct when a card is
     * tapped.
     */
    private Integer id;
    /**
     * Shown as the name on each ProductsAdapter card.
     */
    private String itemName;
    private String details;
    private boolean is_edite;
    private String nameEn;
    /**
     * A discounted card in ProductsAdapter shows this struck through as the old price.
     */
    private String salePrice;
    private String saleUnit;
    /**
     * Glide loads this into both images of a card.
     */
    private String img;
    private String unitId;
    private String sizeId;
    private String colorId;
    private String withDiscount;
    private String discountPercent;
    /**
     * Stock count. ProductsAdapter unboxes it and lets add-to-cart through only when it is 1 or
     * more, so it must be non-null for cards.
     */
    private Integer quantity;
    private String cardCompanyId;
    private String vatId;
    private String vatState;
    private String shopId;
    /**
     * Boxed, so it stays null when the JSON omits it. ProductsAdapter unboxes it to choose the
     * heart colour and the click action.
     */
    private Boolean fav;
    private String unit;
    private String newPrice;
    /**
     * ProductsAdapter treats only null and the exact text "0.00" as no discount. Any other text,
     * such as "15.00", shows the offer and the old price.
     */
    private String discount;
    private String basicPrice;
    private String subCat;
    private String mainCat;
    private String size;
    private String color;
    private String vat;
    private String fee;
    /**
     * Kept as a double, while the API's prices here are strings.
     */
    private double selectedUnitPrice;
    private int selectedUnitId;
    /**
     * A plain String column, which Room stores as it is.
     */
    private String unitsList;
    private int selectedUnitPosition;
    private double rate;
    private String totalPrice;
    private String selected_quantity;
    private int selected_unit;
    @Ignore
    private List<ItemsUnitModel> new_arr_units;

    public int getCartQuantity() { return cartQuantity; }
    public void setCartQuantity(int cartQuantity) { this.cartQuantity = cartQuantity; }
    public int getNewOrderID() { return newOrderID; }
    public void setNewOrderID(int newOrderID) { this.newOrderID = newOrderID; }
    public boolean isHasQuantity() { return hasQuantity; }
    public void setHasQuantity(boolean hasQuantity) { this.hasQuantity = hasQuantity; }
    public String getTotalVat() { return totalVat; }
    public void setTotalVat(String totalVat) { this.totalVat = totalVat; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    /**
     * Null until a key is assigned.
     */
    public Integer getNewId() { return newId; }
    public void setNewId(Integer newId) { this.newId = newId; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public boolean isIs_edite() { return is_edite; }
    public void setIs_edite(boolean is_edite) { this.is_edite = is_edite; }
    public String getNameEn() { return nameEn; }
    public void setNameEn(String nameEn) { this.nameEn = nameEn; }
    public String getSalePrice() { return salePrice; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public String getSaleUnit() { return saleUnit; }
    public void setSaleUnit(String saleUnit) { this.saleUnit = saleUnit; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getSizeId() { return sizeId; }
    public void setSizeId(String sizeId) { this.sizeId = sizeId; }
    public String getColorId() { return colorId; }
    public void setColorId(String colorId) { this.colorId = colorId; }
    public String getWithDiscount() { return withDiscount; }
    public void setWithDiscount(String withDiscount) { this.withDiscount = withDiscount; }
    public String getDiscountPercent() { return discountPercent; }
    public void setDiscountPercent(String discountPercent) { this.discountPercent = discountPercent; }
    public Integer getQuantity() { return quantity; }
    public void setQuantity(Integer quantity) { this.quantity = quantity; }
    public String getCardCompanyId() { return cardCompanyId; }
    public void setCardCompanyId(String cardCompanyId) { this.cardCompanyId = cardCompanyId; }
    public String getVatId() { return vatId; }
    public void setVatId(String vatId) { this.vatId = vatId; }
    public String getVatState() { return vatState; }
    public void setVatState(String vatState) { this.vatState = vatState; }
    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    /**
     * Returns the boxed value, so callers that unbox it need a non-null fav.
     */
    public Boolean getFav() { return fav; }
    public void setFav(Boolean fav) { this.fav = fav; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getNewPrice() { return newPrice; }
    public void setNewPrice(String newPrice) { this.newPrice = newPrice; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getBasicPrice() { return basicPrice; }
    public void setBasicPrice(String basicPrice) { this.basicPrice = basicPrice; }
    public String getSubCat() { return subCat; }
    public void setSubCat(String subCat) { this.subCat = subCat; }
    public String getMainCat() { return mainCat; }
    public void setMainCat(String mainCat) { this.mainCat = mainCat; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getVat() { return vat; }
    public void setVat(String vat) { this.vat = vat; }
    public String getFee() { return fee; }
    public void setFee(String fee) { this.fee = fee; }
    public double getSelectedUnitPrice() { return selectedUnitPrice; }
    public void setSelectedUnitPrice(double selectedUnitPrice) { this.selectedUnitPrice = selectedUnitPrice; }
    public int getSelectedUnitId() { return selectedUnitId; }
    public void setSelectedUnitId(int selectedUnitId) { this.selectedUnitId = selectedUnitId; }
    public String getUnitsList() { return unitsList; }
    public void setUnitsList(String unitsList) { this.unitsList = unitsList; }
    public int getSelectedUnitPosition() { return selectedUnitPosition; }
    public void setSelectedUnitPosition(int selectedUnitPosition) { this.selectedUnitPosition = selectedUnitPosition; }
    public double getRate() { return rate; }
    public void setRate(double rate) { this.rate = rate; }
    public String getTotalPrice() { return totalPrice; }
    public void setTotalPrice(String totalPrice) { this.totalPrice = totalPrice; }
    public String getSelected_quantity() { return selected_quantity; }
    public void setSelected_quantity(String selected_quantity) { this.selected_quantity = selected_quantity; }
    public int getSelected_unit() { return selected_unit; }
    public void setSelected_unit(int selected_unit) { this.selected_unit = selected_unit; }
    /**
     * Returns the stored list itself, so changes made through it reach this product.
     */
    public List<ItemsUnitModel> getNew_arr_units() { return new_arr_units; }
    /**
     * Stores the given list as it is. Room does not save it, so it is lost when the row is saved
     * and read back.
     */
    public void setNew_arr_units(List<ItemsUnitModel> new_arr_units) { this.new_arr_units = new_arr_units; }
}
