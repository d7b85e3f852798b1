package com.calvalin.skyfood.models.home;

import com.google.gson.annotations.SerializedName;

/**
 * A slide of the home slider: its image and the product it opens.
 */
public class SliderModel {
    private int id;
    @SerializedName("item_id")
    private int itemId;
    private String image;

    public int getId() { return id; }
    public int getItemId() { return itemId; }
    public String getImage() { return image; }
}
