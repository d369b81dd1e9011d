package com.caltelix.nepalkosambidhan2072.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleAdLoader {

    /**
     * Adds a banner to the layout and asks it to load an ad.
     */
    public void loadBannerAd(Activity activity, ViewGroup layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
