/*
 * One record that Gson reads from a section's items array and Realm stores. Each field maps to its
 * JSON key by SerializedName. There are only getters, so values come only from deserialisation or
 * from Realm.
 */
package com.caltelix.nepalkosambidhan2072.entity.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One entry of a home section: a news story, or a banner ("news" or "banner_ad" type).
 */
public class Item extends RealmObject {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    @SerializedName("background_logo")
    @Expose
    private String backgroundLogo;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Identifies the entry once it is passed on. HomeTest finds "banner-1" and "home-2" in the
     * extras of the details screens.
     */
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * In HomeTest, tapping a banner with this URL opens WebViewActivity with the URL as its "url"
     * extra. Tapping a news banner opens the details screen instead.
     */
    @SerializedName("ad_url")
    @Expose
    private String adUrl;

    public String getTitle() {
        return title;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getBackgroundLogo() {
        return backgroundLogo;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getGuid() {
        return guid;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
