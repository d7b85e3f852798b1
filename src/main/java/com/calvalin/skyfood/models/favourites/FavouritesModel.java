package com.calvalin.skyfood.models.favourites;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite of the user: the product id, name, price and image.
 */
public class FavouritesModel {
    @SerializedName("item_id")
    private int itemId;
    @SerializedName("item_name")
    private String itemName;
    private String price;
    private String image;

    public int getItemId() { return itemId; }
    public String getItemName() { return itemName; }
    public String getPrice() { return price; }
    public String getImage() { return image; }
}
