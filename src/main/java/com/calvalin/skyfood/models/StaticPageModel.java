package com.calvalin.skyfood.models;

/**
 * A static page of the shop; content (HTML) comes with the single-page call.
 */
public class StaticPageModel {
    private int id;
    private String title;
    private String content;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}
