package com.caltelix.nepalkosambidhan2072.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of an error reply.
 */
public class ErrorMessageResponse {
    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }
}
