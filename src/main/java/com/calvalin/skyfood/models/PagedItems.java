package com.calvalin.skyfood.models;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a paged list: the page's data and the page numbers (pages start at 1).
 */
public class PagedItems<T> {
    private T data;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("last_page")
    private int lastPage;

    public T getData() { return data; }
    public int getCurrentPage() { return currentPage; }
    public int getLastPage() { return lastPage; }
}
