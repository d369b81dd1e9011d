/*
 * Gson fills a Datum from one JSON object of a home or news reply, and Realm stores it. The paging
 * fields tell where this page sits: page count, next and previous page URLs, page size and total.
 * responseCode and error have no serialized name and come with setters, so the same object can
 * carry a status code and error text in place of data.
 */
package com.caltelix.nepalkosambidhan2072.entity.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One home section, or one page of the news section. A new Datum has an empty item list.
 */
public class Datum extends RealmObject {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * Set here rather than left null, so code that builds a Datum by hand can add items without
     * first creating a list.
     */
    @SerializedName("items")
    @Expose
    private RealmList<Item> items = new RealmList<>();
    @SerializedName("total_page")
    @Expose
    private int totalPage;
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;
    @SerializedName("prev_page_url")
    @Expose
    private String prevPageUrl;
    @SerializedName("per_page_items")
    @Expose
    private int perPageItems;
    @SerializedName("total_items")
    @Expose
    private int totalItems;

    /**
     * These two have setters, so whoever makes the request can record a failure's code and message
     * on the result itself.
     */
    private int responseCode;
    private String error;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Returns the field itself, not a copy. Changes through it change this object, and once Realm
     * manages the object they must happen inside a transaction.
     */
    public RealmList<Item> getItems() {
        return items;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public String getPrevPageUrl() {
        return prevPageUrl;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }

    public int getPerPageItems() {
        return perPageItems;
    }

    public void setPerPageItems(int perPageItems) {
        this.perPageItems = perPageItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
