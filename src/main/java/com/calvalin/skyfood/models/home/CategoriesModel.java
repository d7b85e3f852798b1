package com.calvalin.skyfood.models.home;

/**
 * A category or sub-category: id, name and image.
 */
public class CategoriesModel {
    private int id;
    private String name;
    private String image;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public String getImage() { return image; }
}
