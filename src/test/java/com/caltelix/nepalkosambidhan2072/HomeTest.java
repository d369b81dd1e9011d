/*
 * Robolectric tests of the home screen against the test server's data. Each starts from the empty
 * store that AppTestSupport.setUp leaves, and most then call launchHome. They cover sections and
 * banner paging, pull-to-refresh and its offline path, the retry snackbar after an error, slug
 * matching on cached data, paging to the last page, taps on banners and rows, and navigation
 * between sections. Several tests set LinkConfig.APP_KEY to a wrong key so that only stored data
 * can appear; setUp puts the key back for the next test.
 */
package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.launchHome;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.texts;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void homeShowsSectionsScrollsBannerAndRefreshes() throws Exception {
        MainActivity main = launchHome();
        List<String> shown = texts(main.findViewById(R.id.main_layout));
        assertTrue(shown.toString(), shown.contains("Constitution News"));
        assertTrue(shown.toString(), shown.contains("Constitution news 5"));
        assertFalse(shown.toString(), shown.contains("English"));
        ViewPager banner = main.findViewById(R.id.auto_scroller);
        // The banner section gives three pages, and the indicator holds one view per page.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        // After 4000 ms of looper time, exactly one automatic step has happened: page 0 to page 1.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());

        // pull-to-refresh asks again, and a later visit shows the stored data at once
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        // waitFor then runs the looper until the refresh reply has been handled and the spinner
        // has stopped.
        AppTestSupport.pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        // the rebuilt list keeps one paging listener, not one more for each reply
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        // mScrollListeners is RecyclerView's private list of added scroll listeners; it is read by
        // reflection because it has no getter.
        listeners.setAccessible(true);
        RecyclerView list = main.findViewById(R.id.recycler);
        assertEquals(1, ((List<?>) listeners.get(list)).size());

        // a recycled row bound to an item without an image drops the picture it showed
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.image);
        // Puts a known drawable in the image first, so the check below fails if binding leaves the
        // old picture in place.
        image.setImageResource(R.drawable.ic_english);
        list.getAdapter().onBindViewHolder(row, 0);
        // getCreatedFromResId tells which resource the new drawable came from; placeholder_news
        // means the adapter fell back to it for row 0.
        assertEquals(R.drawable.placeholder_news, shadowOf(image.getDrawable()).getCreatedFromResId());
        // With a wrong key, new requests fail. The later screen is checked straight after setup
        // with no waitFor, so "Constitution News" can only come from the stored copy.
        LinkConfig.APP_KEY = "wrong key";
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(later.findViewById(R.id.main_layout)).contains("Constitution News"));
    }

    @Test
    public void offlineRefreshStopsAndShowsSnackbar() throws Exception {
        MainActivity main = launchHome();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, CheckNetworkType.isOnline returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        AppTestSupport.pull(swipe);
        // Checked straight after pull with no waiting: when offline, the spinner is already
        // stopped and the snackbar's Retry button is visible.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_button).getVisibility());
    }

    @Test
    public void errorBeforeAnythingShownBringsSnackbarWhoseRetryAsksAgain() {
        // MainActivity is built directly, so the version check is stored by hand first. With a
        // wrong key, the home request then fails while nothing is cached.
        AppTestSupport.storeVersionCheck();
        LinkConfig.APP_KEY = "wrong key";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The snackbar shows the error as the model formats it: the code in brackets, then the
        // server's message.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("[401]Invalid api key or app"));
        LinkConfig.APP_KEY = AppTestSupport.KEY;
        // The key is restored before Retry is clicked, so the repeated request succeeds and the
        // main layout appears with the first news row.
        main.findViewById(R.id.action_button).performClick();
        waitFor(() -> main.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(main.findViewById(R.id.main_layout)).contains("Constitution news 1"));
    }

    @Test
    public void slugsArePickedIgnoringCase() {
        // the server's reply is cached; with other-case slugs it still fills the same places
        launchHome();
        // Realm manages the stored HomeData, so its slugs can only be changed inside a
        // transaction.
        HomeData stored = RealmRead.getHomeData(Realm.getDefaultInstance());
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // The first three sections are taken to be banner, language and news, in that order;
            // each gets a slug with different case.
            stored.getData().get(0).setSlug("BANNER");
            stored.getData().get(1).setSlug("Language");
            stored.getData().get(2).setSlug("NEWS");
        });
        // A wrong key blocks a fresh reply, so the screen is built from the edited cache alone.
        LinkConfig.APP_KEY = "wrong key";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = texts(main.findViewById(R.id.main_layout));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.auto_scroller)).getAdapter().getCount());
        assertFalse(shown.contains("English"));
        assertTrue(shown.contains("Constitution News"));
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLast() {
        MainActivity main = launchHome();
        RecyclerView list = main.findViewById(R.id.recycler);
        // The first swipe reaches the end of the list and should load page two, growing the list
        // past its first five rows.
        swipeUp(list);
        waitFor(() -> list.getAdapter().getItemCount() > 5);
        // One of these swipes loads the last page; the rest must add nothing. The progress view
        // must be gone before the next swipe.
        for (int i = 0; i < 3; i++) {
            swipeUp(list);
            waitFor(() -> main.findViewById(R.id.progress).getVisibility() == View.GONE);
        }
        // three pages of five, five and two, each once, and no request past the last
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Constitution news 12", ((TextView) list.findViewHolderForAdapterPosition(11)
                .itemView.findViewById(R.id.title)).getText().toString());
    }

    /** A finger's swipe up the list, to its end. */
    private static void swipeUp(RecyclerView list) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger starts at y 600 and moves 25 px up every 10 ms for 20 steps, reaching y 100,
        // then lifts, so the list flings toward its end.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, 600, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, 600 - i * 25, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 210, android.view.MotionEvent.ACTION_UP, x, 100, 0));
        // Two seconds of looper time let the fling settle and the scroll listeners run.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void bannerAndRowsOpenTheirScreens() {
        MainActivity main = launchHome();
        ViewPager banner = main.findViewById(R.id.auto_scroller);
        // pageView searches the pages by title, because a ViewPager keeps only some pages as
        // children at a time.
        View current = pageView(banner, "Constitution amendment debated");
        current.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        // A news banner opens the details screen with its title and guid in a DataNews extra.
        assertEquals("Constitution amendment debated", details.<DataNews>getParcelableExtra("data").getTitle());
        assertEquals("banner-1", details.<DataNews>getParcelableExtra("data").getGuid());

        pageView(banner, "Read the constitution on your phone").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().endsWith("WebViewActivity"));
        // An ad banner opens WebViewActivity with its ad URL as "url".
        assertEquals("https://newsportal.example/ads/1", web.getStringExtra("url"));

        RecyclerView list = main.findViewById(R.id.recycler);
        // Child 1 is the second row on screen; its item "home-2" and its source should reach
        // NewsDetailsActivity.
        list.getChildAt(1).performClick();
        Intent row = shadowOf(main).getNextStartedActivity();
        assertTrue(row.getComponent().getClassName().endsWith("NewsDetailsActivity"));
        assertEquals("home-2", row.<DataNews>getParcelableExtra("data").getGuid());
        assertEquals("Sambidhan Khabar", row.<DataNews>getParcelableExtra("data").getSource());
    }

    private static View pageView(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumping without animation and then idling the looper makes the pager lay out the
            // chosen page and its neighbours as children to search.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (title.equals(((TextView) page.findViewById(R.id.title_banner)).getText().toString())) {
                    return page;
                }
            }
        }
        // Reached only when no page has that title.
        throw new AssertionError("no page " + title);
    }

    @Test
    public void languageImagesAndNavigationOpenTheSections() {
        MainActivity main = launchHome();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        TextView title = main.findViewById(R.id.title_menu);

        // Clicking image1 opens the constitution in English, selects that item in the bar and sets
        // the title.
        main.findViewById(R.id.image1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("constitution_eng.pdf (1 page)", ((TextView) main.findViewById(R.id.pdf_view)).getText().toString());
        assertEquals(R.id.nav_sambidhan, navigation.getSelectedItemId());
        assertEquals("Constitution", title.getText().toString());

        // Going home first is needed because image2 is on the home screen, which the constitution
        // fragment replaced.
        main.findViewById(R.id.nav_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Home", title.getText().toString());
        main.findViewById(R.id.image2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("constitution_nep.pdf (1 page)", ((TextView) main.findViewById(R.id.pdf_view)).getText().toString());

        main.findViewById(R.id.nav_news).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("News", title.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);
        main.findViewById(R.id.nav_sambidhan).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing the constitution from the bar gives English even after the Nepali one was
        // shown, and the home list is no longer in the view tree.
        assertEquals("constitution_eng.pdf (1 page)", ((TextView) main.findViewById(R.id.pdf_view)).getText().toString());
        assertNull(main.findViewById(R.id.recycler));
    }
}
