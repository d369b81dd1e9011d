package com.caltelix.nepalkosambidhan2072;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltelix.nepalkosambidhan2072.apimanager.ApiManager;
import com.caltelix.nepalkosambidhan2072.entity.home.Datum;
import com.caltelix.nepalkosambidhan2072.entity.home.HomeData;
import com.caltelix.nepalkosambidhan2072.entity.home.Item;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.DataNews;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection;
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsData;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmCreateOrUpdate;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.models.NewsDataRepository;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.StandInServer;
import io.realm.Realm;

/**
 * Does the host's part for the tests: the stand-in server, the manifest's provider, an empty
 * store, and the main looper while replies come in.
 */
public class AppTestSupport {
    public static final String KEY = LinkConfig.APP_KEY;

    /**
     * Starts the stand-in server once per run and points ApiManager at it; restores the api key
     * that a test may have changed; empties the store.
     */
    public static void setUp() throws IOException, ReflectiveOperationException {
        if (System.getProperty(ApiManager.SERVER_PROPERTY) == null) {
            System.setProperty(ApiManager.SERVER_PROPERTY,
                    new StandInServer(0, LinkConfig.APP_KEY, LinkConfig.APP_NAME).url());
        }
        LinkConfig.APP_KEY = KEY;
        Robolectric.setupContentProvider(PicassoProvider.class);
        // each test starts as a new process would: no news repository, event subscribers or snackbars
        for (Field instance : new Field[]{NewsDataRepository.class.getDeclaredField("newsDataRepository"),
                EventBus.class.getDeclaredField("defaultInstance"),
                Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")}) {
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (Class<?> model : new Class<?>[]{VersionCheck.class, HomeData.class, Datum.class, Item.class,
                    NewsData.class, DataNews.class, NewsCategorySelection.class}) {
                realm.where(model).findAll().deleteAllFromRealm();
            }
        });
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the version check that the splash screen would have stored. */
    public static void storeVersionCheck() {
        VersionCheck versionCheck = new VersionCheck();
        versionCheck.setAppId(7);
        RealmCreateOrUpdate.saveVersionCheckData(versionCheck, Realm.getDefaultInstance());
    }

    /** Starts the app from SplashActivity, as the launcher does, and waits for the home list. */
    public static MainActivity launchHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = startNext(splash, MainActivity.class);
        RecyclerView news = main.findViewById(R.id.recycler);
        waitFor(() -> news.getAdapter() != null && news.getChildCount() > 0);
        return main;
    }

    /**
     * Pulls the layout down with a finger, as a user asks for a refresh. The layout then calls its
     * listener when the spinner's animation ends, which Robolectric doesn't run, so that call is
     * made here.
     */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue("not refreshing", layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        return controller.get();
    }

    /** The texts of all visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
