/*
 * Robolectric tests of the web screen, the banner ads on three screens, and the menu list adapter.
 * openWeb builds WebViewActivity with a url extra, or with no intent at all when url is null,
 * which drives the missing-url path. The ad test seeds a stored version check and then looks for
 * exactly one AdView in each screen's ad container. The menu test runs MenuListingRecyclerAdapter
 * inside a bare Activity, so no app screen is involved.
 */
package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.nepalkosambidhan2072.adapter.MenuListingRecyclerAdapter;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;
import com.caltelix.nepalkosambidhan2072.ui.WebViewActivity;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebAdsMenuTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static WebViewActivity openWeb(String url) {
        Intent intent = new Intent().putExtra("url", url);
        // A null url passes a null intent, so the activity starts with no url extra at all.
        return Robolectric.buildActivity(WebViewActivity.class, url == null ? null : intent).setup().get();
    }

    @Test
    public void webPageLoadsTheUrlAndHidesProgressWhenFinished() {
        WebViewActivity web = openWeb("https://newsportal.example/news/1");
        WebView webView = web.findViewById(R.id.webView1);
        // The url from the extra is the one the WebView was asked to load, and progress stays
        // visible until the page finishes.
        assertEquals("https://newsportal.example/news/1", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.progress_web).getVisibility());
        // onPageFinished is called directly on the screen's WebViewClient, because no page really
        // loads under Robolectric. The progress view hides only then.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://newsportal.example/news/1");
        assertEquals(View.GONE, web.findViewById(R.id.progress_web).getVisibility());
    }

    @Test
    public void webPageWithoutUrlTellsTheUserAndFinishes() {
        WebViewActivity web = openWeb(null);
        ShadowLooper.idleMainLooper();
        // With no url, the screen shows a message and closes itself.
        assertTrue(texts(web.getWindow().getDecorView()).contains("Please try again later!"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void bannerAdsLoadInEachScreen() {
        // MainActivity is built here directly and not through the splash, so the check the splash
        // would have stored is seeded first.
        AppTestSupport.storeVersionCheck();
        Intent details = new Intent().putExtra("data", new DataNews("Title", "https://newsportal.example/news/1",
                "Sports", "2026-12-01", "portal-1", "", "<p>Text</p>", "Goal Nepal", false));
        Activity[] screens = {Robolectric.buildActivity(MainActivity.class).setup().get(), openWeb("https://newsportal.example/"),
                Robolectric.buildActivity(NewsDetailsActivity.class, details).setup().get()};
        // Container ids line up with the screens by index: main and web use adLayout, and details
        // uses adView.
        int[] layouts = {R.id.adLayout, R.id.adLayout, R.id.adView};
        for (int i = 0; i < screens.length; i++) {
            ViewGroup layout = screens[i].findViewById(layouts[i]);
            assertEquals(1, layout.getChildCount());
            assertTrue(layout.getChildAt(0) instanceof AdView);
            // Each container holds exactly one child, an AdView, and its only text is the ad
            // label.
            assertEquals(Arrays.asList("Ad"), texts(layout));
        }
    }

    @Test
    public void menuListingShowsOneRowPerIconAndPassesTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two icons and three titles. The row count follows the icons, so the third title, Unused,
        // is never shown.
        MenuListingRecyclerAdapter adapter = new MenuListingRecyclerAdapter(new int[]{R.drawable.ic_english, R.drawable.ic_nepali},
                new String[]{"English", "Nepali", "Unused"}, activity);
        // A one-element array lets the lambda record the tapped position, since a local int cannot
        // be reassigned inside it.
        int[] tapped = {-1};
        adapter.setListItemListener(position -> tapped[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("English", "Nepali"), texts(list));
        ImageView icon = list.getChildAt(1).findViewById(R.id.menu_icon);
        // Row 1 shows the second icon, so icons and titles pair up by index.
        assertEquals(R.drawable.ic_nepali, shadowOf(icon.getDrawable()).getCreatedFromResId());
        list.getChildAt(1).performClick();
        // The listener receives the adapter position, which is 1 for the second row.
        assertEquals(1, tapped[0]);
    }
}
