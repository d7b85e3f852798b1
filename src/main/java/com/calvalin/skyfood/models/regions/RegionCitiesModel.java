package com.calvalin.skyfood.models.regions;

/**
 * A city of a region with its delivery fee; spinners show its name.
 */
public class RegionCitiesModel {
    private int id;
    private String name;
    private String fee;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getFee() { return fee; }

    @Override
    public String toString() {
        return name;
    }
}
