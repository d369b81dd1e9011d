/*
 * Wraps an Activity to ask Android's ConnectivityManager whether the active network is connected.
 */
package com.caltelix.nepalkosambidhan2072.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetworkType {
    private final Activity activity;

    public CheckNetworkType(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether the active network is connected.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
