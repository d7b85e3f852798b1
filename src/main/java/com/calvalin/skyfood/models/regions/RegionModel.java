package com.calvalin.skyfood.models.regions;

/**
 * A delivery region; spinners show its name.
 */
public class RegionModel {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }

    @Override
    public String toString() {
        return name;
    }
}
