/*
 * Robolectric tests of the news section, which is reached through the home screen's news button.
 * They cover the Latest, Preference and Saved tabs, paging and refreshing of the latest list,
 * saving and unsaving articles, and the details screen. Every test begins with
 * AppTestSupport.setUp, and most begin with openLatest. The tests share state through the default
 * Realm: they seed it with NewsCategorySelection and DataNews rows and read it back through
 * RealmRead. To cut the connection, newsServer replaces the Retrofit instance held by the
 * NewsDataRepository singleton with one aimed at a closed port. A second call restores service.
 */
package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.launchHome;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.texts;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caltelix.nepalkosambidhan2072.apimanager.ApiManager;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.LatestNewsFragment;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsDetailsActivity;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsPreferenceFragment;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.SavedNewsFragment;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.models.NewsDataRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Opens home, taps the news item and waits until the latest list has an adapter and at least
     * one laid-out row. Callers read getChildAt(0) straight away, so they rely on that row.
     */
    static MainActivity openLatest() {
        MainActivity main = launchHome();
        main.findViewById(R.id.nav_news).performClick();
        // Runs the pending fragment transaction so the latest list exists in the view tree before
        // it is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.latest_recylcerview);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return main;
    }

    @Test
    public void tabsSwapTheContentAndMarkTheChosenTab() {
        MainActivity main = openLatest();
        Button latest = main.findViewById(R.id.tv_news_latest);
        Button preference = main.findViewById(R.id.tv_news_prefrence);
        Button saved = main.findViewById(R.id.tv_news_saved);
        // Latest is the tab selected when the news section first opens.
        assertTrue(latest.isSelected());

        preference.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.news_container) instanceof NewsPreferenceFragment);
        assertTrue(preference.isSelected());
        assertFalse(latest.isSelected());
        // The chosen tab gets white text and the tabs it replaces go back to black, along with
        // their selected state.
        assertEquals(Color.WHITE, preference.getCurrentTextColor());
        assertEquals(Color.BLACK, latest.getCurrentTextColor());

        saved.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.news_container) instanceof SavedNewsFragment);
        assertTrue(saved.isSelected());
        assertFalse(preference.isSelected());

        latest.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.news_container) instanceof LatestNewsFragment);
    }

    @Test
    public void latestShowsPageOneCachesItRefreshesAndPagesToTheEnd() throws Exception {
        MainActivity main = openLatest();
        // the same fragment with its view made again pages just as the first view did
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment latest = fragments.findFragmentById(R.id.news_container);
        // Detaching destroys only the fragment's view. Attaching builds a new view on the same
        // instance, so its scroll and paging hooks must be set up again.
        fragments.beginTransaction().detach(latest).commitNow();
        fragments.beginTransaction().attach(latest).commitNow();
        RecyclerView list = main.findViewById(R.id.latest_recylcerview);
        waitFor(() -> list.getChildCount() > 0);
        // Page one holds 10 articles and the banner pager has 5 pages. The same 10 articles are
        // also cached in Realm for later visits.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(5, ((ViewPager) main.findViewById(R.id.banner_latest_new)).getAdapter().getCount());
        assertEquals(10, RealmRead.readNewsMainData(Realm.getDefaultInstance()).getData().size());

        // a recycled row bound to an article without an image drops the picture it showed
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.imageViewNews);
        // A different image is set before the rebind, so the placeholder seen afterwards can only
        // come from onBindViewHolder.
        image.setImageResource(R.drawable.ic_english);
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals(R.drawable.placeholder_news, shadowOf(image.getDrawable()).getCreatedFromResId());

        // a refresh after paging shows page one again
        NestedScrollView scroll = main.findViewById(R.id.nested);
        // Reaching the bottom asks for page two, which takes the count from 10 to 20.
        scrollToBottom(scroll);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_to_refresh_latest);
        scroll.scrollTo(0, 0);
        AppTestSupport.pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
        // After the refresh, the first row is again the first article of page one.
        assertTrue(texts(list.getChildAt(0)).contains("Parliament passes budget"));

        // a page that fails is asked for again at the next bottom, not skipped
        newsServer(closedServer());
        scrollToBottom(scroll);
        waitFor(() -> texts(main.findViewById(android.R.id.content)).contains("[503]Something went wrong."));
        // System.getProperty still returns the original server here, because newsServer restores
        // the property after it swaps the adapter.
        newsServer(System.getProperty(ApiManager.SERVER_PROPERTY));
        scroll.scrollTo(0, 0);
        // Each bottom loads the next page, and the count goes 20, 30, 32. Starting at 20 shows
        // that page two, which had failed, was asked for again and not skipped. The last page
        // holds only 2 articles.
        for (int expected : new int[]{20, 30, 32}) {
            scrollToBottom(scroll);
            waitFor(() -> list.getAdapter().getItemCount() == expected);
        }
        scrollToBottom(scroll);
        // One more bottom after the last page shows the end message instead of a request.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("End of page."));

        // a later visit shows the stored page at once
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        later.findViewById(R.id.nav_news).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((RecyclerView) later.findViewById(R.id.latest_recylcerview)).getAdapter().getItemCount() > 0);
    }

    /** Points the news requests at another server, as when the connection drops or comes back. */
    private static void newsServer(String url) throws ReflectiveOperationException {
        // SERVER_PROPERTY holds the new url only while getNewsAdapter builds its adapter. Code
        // that runs later still sees the original value.
        String server = System.getProperty(ApiManager.SERVER_PROPERTY);
        System.setProperty(ApiManager.SERVER_PROPERTY, url);
        // The repository's private retrofit field is overwritten by reflection on the singleton,
        // so requests made after this go to the new server.
        Field retrofit = NewsDataRepository.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(NewsDataRepository.Companion.getInstance(), ApiManager.getNewsAdapter());
        System.setProperty(ApiManager.SERVER_PROPERTY, server);
    }

    private static String closedServer() throws IOException {
        // Binding port 0 lets the OS pick a free port. The try-with-resources closes the socket
        // before the URL is used, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static void scrollToBottom(NestedScrollView scroll) {
        ShadowLooper.idleMainLooper();
        // The target offset puts the bottom of the content at the bottom of the viewport. For
        // example, content 2000 px high in a view 800 px high scrolls to y = 1200. The looper is
        // idled before, so measured heights are current, and after, so the scroll's load request
        // is dispatched.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void selectedCategoriesAreAskedForAndErrorsOfferRetry() throws Exception {
        // Only the selected Sports should be requested. The list must not show Business, which is
        // stored but not selected, nor Politics, which page one shows when nothing is selected.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.insertOrUpdate(new NewsCategorySelection("Sports", "sports", true));
            realm.insertOrUpdate(new NewsCategorySelection("Business", "business", false));
        });
        MainActivity main = openLatest();
        RecyclerView list = main.findViewById(R.id.latest_recylcerview);
        List<String> shown = texts(list);
        assertTrue(shown.contains("Sports"));
        assertFalse(shown.contains("Business"));
        assertFalse(shown.contains("Politics"));

        // the connection drops during a refresh; Retry, once it is back, asks for the same categories
        newsServer(closedServer());
        // The refresh runs while the connection is down, so it ends in the 503 message.
        AppTestSupport.pull(main.findViewById(R.id.swipe_to_refresh_latest));
        View content = main.findViewById(android.R.id.content);
        waitFor(() -> texts(content).contains("[503]Something went wrong."));
        newsServer(System.getProperty(ApiManager.SERVER_PROPERTY));
        // The snackbar's action retries the failed load. With the server back, it must ask for the
        // selected categories again and not the unfiltered page.
        content.findViewById(R.id.snackbar_action).performClick();
        // The progress view turning GONE marks the retried load as finished.
        waitFor(() -> main.findViewById(R.id.progress_latest).getVisibility() == View.GONE);
        assertTrue(texts(list).contains("Sports"));
        assertFalse(texts(list).contains("Politics"));

        // Weather is a code the server rejects. Tapping Latest makes a new request that sends it,
        // and the server's 400 message is then shown.
        Realm.getDefaultInstance().executeTransaction(realm ->
                realm.insertOrUpdate(new NewsCategorySelection("Weather", "weather", true)));
        main.findViewById(R.id.tv_news_latest).performClick();
        waitFor(() -> texts(content).contains("[400]Unknown language code: weather"));
    }

    private static List<DataNews> saved() {
        // Reads the saved articles from the default Realm on every call, so each assertion sees
        // the latest writes.
        return RealmRead.readSavedNewsData(Realm.getDefaultInstance());
    }

    @Test
    public void rowIconsSaveOncePerGuidAndUnsave() {
        MainActivity main = openLatest();
        View row = ((RecyclerView) main.findViewById(R.id.latest_recylcerview)).getChildAt(0);
        // Each tap swaps which of the two icons is visible. The stored entry carries the article's
        // guid.
        row.findViewById(R.id.imgSaved).performClick();
        assertEquals("portal-1", saved().get(0).getGuid());
        assertEquals(View.GONE, row.findViewById(R.id.imgSaved).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgUnsaved).getVisibility());
        row.findViewById(R.id.imgUnsaved).performClick();
        assertTrue(saved().isEmpty());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgSaved).getVisibility());

        // saved from the list, then unsaved there after Latest is opened again
        row.findViewById(R.id.imgSaved).performClick();
        openTab(main, R.id.tv_news_saved, R.id.recycler_saved_news);
        View again = openTab(main, R.id.tv_news_latest, R.id.latest_recylcerview).getChildAt(0);
        // This article is already saved, so the save tap must not store a second copy. The one
        // unsave that follows then leaves the store empty.
        again.findViewById(R.id.imgSaved).performClick();
        again.findViewById(R.id.imgUnsaved).performClick();
        assertTrue(saved().isEmpty());

        // saved from the details first, the row's save keeps the one copy
        View second = ((RecyclerView) main.findViewById(R.id.latest_recylcerview)).getChildAt(1);
        second.performClick();
        AppTestSupport.startNext(main, NewsDetailsActivity.class).findViewById(R.id.imgSave).performClick();
        second.findViewById(R.id.imgSaved).performClick();
        // One entry, because saving from details and then from the row stores portal-2 only once.
        assertEquals(1, saved().size());
        assertEquals("portal-2", saved().get(0).getGuid());
    }

    @Test
    public void detailsShowTheArticleSaveUnsaveAndLoadMore() {
        MainActivity main = openLatest();
        ((RecyclerView) main.findViewById(R.id.latest_recylcerview)).getChildAt(0).performClick();
        NewsDetailsActivity details = AppTestSupport.startNext(main, NewsDetailsActivity.class);
        // The texts of the details screen in view order: category, title, source, body, the Load
        // more button and the ad label.
        assertEquals(Arrays.asList("Politics", "Parliament passes budget", "Kathmandu Daily",
                        "Parliament passes budget: report number 1 from Kathmandu Daily.", "Load more", "Ad"),
                texts(details.getWindow().getDecorView()));
        ImageView image = details.findViewById(R.id.img_news_details);
        assertEquals(R.drawable.placeholder_news_slider, shadowOf(image.getDrawable()).getCreatedFromResId());

        details.findViewById(R.id.imgSave).performClick();
        assertEquals("portal-1", saved().get(0).getGuid());
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgUnsave).getVisibility());
        details.findViewById(R.id.imgUnsave).performClick();
        assertTrue(saved().isEmpty());
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgSave).getVisibility());
        // the list posted is a copy, not the results of the Realm that the write ran on
        assertNotNull(EventBus.getDefault().removeStickyEvent(ArrayList.class));

        details.findViewById(R.id.btn_load_more).performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        // Load more starts a web screen and passes the article's link in the url extra.
        assertEquals("https://newsportal.example/news/1", web.getStringExtra("url"));
    }

    private static RecyclerView openTab(MainActivity main, int tab, int list) {
        // Taps a tab, runs its fragment transaction and waits until the given list has an adapter
        // and rows, then returns that list.
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = main.findViewById(list);
        waitFor(() -> recycler.getAdapter() != null && recycler.getChildCount() > 0);
        return recycler;
    }

    @Test
    public void preferencesExpandStoreTheTickedCategoriesAndReturnToLatest() {
        MainActivity main = openLatest();
        RecyclerView categories = openTab(main, R.id.tv_news_prefrence, R.id.recyclerNewsSource);
        // Each category shows its name and then its number of sources in brackets, so 4 categories
        // give 8 texts.
        assertEquals(Arrays.asList("Politics", "(2)", "Sports", "(3)", "Business", "(2)", "Technology", "(1)"),
                texts(categories));
        View sports = categories.getChildAt(1);
        // Child 1 is Sports. Once expanded, it lists its 3 sources, matching the (3) shown for it.
        sports.findViewById(R.id.img_expand_more).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(texts(sports).containsAll(Arrays.asList("Khel Patrika", "Goal Nepal", "Cricket Today")));
        sports.findViewById(R.id.img_expand_less).performClick();
        assertEquals(View.GONE, sports.findViewById(R.id.recycler_source).getVisibility());

        // Ticks Sports at child 1 and Technology at child 3, then submits the choice.
        sports.findViewById(R.id.checkbox).performClick();
        categories.getChildAt(3).findViewById(R.id.checkbox).performClick();
        main.findViewById(R.id.bSubmit).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Saved!!"));
        List<NewsCategorySelection> selected = RealmRead.readNewsDataSelected(Realm.getDefaultInstance());
        assertEquals(2, selected.size());
        // The selections come back in category order, sports before technology.
        assertEquals("sports", selected.get(0).getCode());
        assertEquals("technology", selected.get(1).getCode());

        RecyclerView latest = main.findViewById(R.id.latest_recylcerview);
        // The list is looked up only once, after submit, so the null check stops a missing view
        // from throwing. The wait ends once Politics is gone, which means the filtered page has
        // replaced the unfiltered one.
        waitFor(() -> latest != null && latest.getAdapter() != null && latest.getChildCount() > 0
                && !texts(latest).contains("Politics"));
        assertTrue(texts(latest).containsAll(Arrays.asList("Sports", "Technology")));
        assertFalse(texts(latest).contains("Business"));

        // the stored choices come back ticked
        RecyclerView again = openTab(main, R.id.tv_news_prefrence, R.id.recyclerNewsSource);
        // Only the odd positions, Sports at 1 and Technology at 3, should come back ticked.
        for (int i = 0; i < 4; i++) {
            assertEquals(i % 2 == 1, ((CheckBox) again.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
    }

    @Test
    public void storedChoicesMergeIntoTheServedCategoriesByName() {
        // Stored names are matched to served names without regard to case, so BUSINESS ticks
        // Business. Weather is not served, so it must not add a row.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.insertOrUpdate(new NewsCategorySelection("BUSINESS", "business", true));
            realm.insertOrUpdate(new NewsCategorySelection("Weather", "weather", false));
        });
        MainActivity main = openLatest();
        RecyclerView categories = openTab(main, R.id.tv_news_prefrence, R.id.recyclerNewsSource);
        List<String> shown = texts(categories);
        assertFalse(shown.contains("Weather"));
        assertEquals(4, categories.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            // Only index 2, Business, is ticked. The 4 rows are the served categories alone.
            assertEquals(i == 2, ((CheckBox) categories.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
    }

    @Test
    public void savedTabShowsEachGuidOnceOpensDetailsAndUnsaves() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // Six inserts with guids a, b, c, A, d, b. Ignoring case, that is 4 distinct guids,
            // and the list is expected to show one row for each.
            for (String guid : new String[]{"a", "b", "c", "A", "d", "b"}) {
                realm.insertOrUpdate(new DataNews("Story " + guid, "https://newsportal.example/" + guid, "Sports",
                        "2026-12-01", guid, "", "<p>About " + guid + "</p>", "Goal Nepal", true));
            }
        });
        MainActivity main = openLatest();
        RecyclerView list = openTab(main, R.id.tv_news_saved, R.id.recycler_saved_news);
        List<String> shown = texts(list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(shown.containsAll(Arrays.asList("Story a", "Story b", "Story c", "Story d")));

        list.getChildAt(1).performClick();
        NewsDetailsActivity details = AppTestSupport.startNext(main, NewsDetailsActivity.class);
        // Row 1 is Story b, as the details title confirms.
        assertEquals("Story b", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());

        // a second tap while the row is being removed removes nothing more
        View unsave = list.getChildAt(1).findViewById(R.id.imgUnsaved);
        // Two taps before the looper runs remove only one row. The store then drops only b and
        // keeps 4 rows.
        unsave.performClick();
        unsave.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("Story b"));
        assertEquals(4, saved().size());
    }
}
