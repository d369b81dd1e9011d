/*
 * Gson reads the home reply's "data" array into a RealmList of Datum sections that Realm can
 * store. responseCode and error, with their setters, let the same object report a failed request
 * instead.
 */
package com.caltelix.nepalkosambidhan2072.entity.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The home screen's sections (banner, language, news ...), each a Datum picked out by its slug.
 */
public class HomeData extends RealmObject {
    /**
     * Unlike Datum's items, this list has no initial value, so it stays null until a reply or
     * Realm fills it.
     */
    @SerializedName("data")
    @Expose
    private RealmList<Datum> data;

    private int responseCode;
    private String error;

    public RealmList<Datum> getData() {
        return data;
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
