package com.calvalin.skyfood.models;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a paged list: the page's data and the number of the last page (pages start at 1).
 */
public class PagedItems<T> {
    private T data;
    @SerializedName("last_page")
    private int lastPage;

    public T getData() { return data; }
    public int getLastPage() { return lastPage; }
}
