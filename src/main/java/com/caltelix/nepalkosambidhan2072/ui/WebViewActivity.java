/*
 * Shows the page passed in the url extra inside a WebView and loads a banner ad into adLayout.
 * Links followed in the page load in the same WebView instead of leaving the activity. The
 * progress bar is hidden once a page finishes or a new link is followed. With no url, the activity
 * shows a message and finishes.
 */
package com.caltelix.nepalkosambidhan2072.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.nepalkosambidhan2072.R;
import com.caltelix.nepalkosambidhan2072.ads.GoogleAdLoader;

public class WebViewActivity extends AppCompatActivity {
    ProgressBar progressBar;
    String url;
    private WebView webView;
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_acitivity);
        //obtaining views
        progressBar = findViewById(R.id.progress_web);
        webView = findViewById(R.id.webView1);
        adLayout=findViewById(R.id.adLayout);

        // The ad is requested before the url check, so it loads even when the activity then
        // finishes for a missing url.
        new GoogleAdLoader().loadBannerAd(this, adLayout);

        // The extra is read twice. Both reads give the same value because the intent does not
        // change in between.
        if (getIntent().getStringExtra("url") != null) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Please try again later!", BaseTransientBottomBar.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the settings and client below are still applied
            // before the activity closes.
            finish();
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps each link inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                // The bar is hidden as soon as a link is followed, and it is not shown again for
                // the new page.
                progressBar.setVisibility(View.GONE);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar when a load completes. Nothing here makes it visible again, so
                // after the first hide it stays hidden.
                progressBar.setVisibility(View.GONE);

            }

        });

    }
}
