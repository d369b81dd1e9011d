/*
 * Robolectric tests of the launch path. Each test builds SplashActivity, lets its version check
 * run, and then inspects three things: what was stored in the default Realm, what the screen
 * showed, and which activity was queued next. LinkConfig.APP_KEY is a static field, so the tests
 * can change it. They set it to a wrong value to get a 401 reply and put it back from
 * AppTestSupport.KEY. The three cases are a good reply, an error reply followed by Retry, and a
 * check that was already stored, which opens home on a timer whatever the reply says.
 */
package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.startNext;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.texts;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.caltelix.nepalkosambidhan2072.apicall.home.HomeViewModel;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void launchShowsVersionStoresCheckAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label is checked right after setup, before any waiting on the reply.
        assertEquals("v2.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        // Peeking leaves the queued intent in place, so startNext below can still use it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Once the next screen is queued, the check should already be in the default Realm with
        // the values the server sent for this key.
        VersionCheck stored = RealmRead.getVersionCheckData(Realm.getDefaultInstance());
        assertEquals(7, stored.getAppId());
        assertFalse(stored.getUpdateRequired());
        MainActivity main = startNext(splash, MainActivity.class);
        assertEquals("Home", ((TextView) main.findViewById(R.id.title_menu)).getText().toString());
    }

    @Test
    public void errorReplyShowsSnackbarWhoseRetryGoesOn() {
        // The server rejects this key with a 401, and the message it shows carries the code in
        // brackets.
        LinkConfig.APP_KEY = "wrong key";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View content = splash.findViewById(android.R.id.content);
        waitFor(() -> texts(content).contains("[401]Invalid api key or app"));
        // An error reply must not move the user on to any screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The key is restored before Retry is tapped, so the repeated request succeeds and the
        // check gets stored.
        LinkConfig.APP_KEY = AppTestSupport.KEY;
        View retry = content.findViewById(R.id.action_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNotNull(RealmRead.getVersionCheckData(Realm.getDefaultInstance()));
    }

    @Test
    public void storedCheckOpensHomeAfterOneSecondWhateverTheServerSays() {
        // A check is already stored, so the splash does not wait on the reply. The wrong key makes
        // sure that reply is an error.
        AppTestSupport.storeVersionCheck();
        LinkConfig.APP_KEY = "wrong key";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 900 ms and then 100 ms steps bracket the one-second delay. Nothing has started at
        // 900 ms, and MainActivity has started at 1000 ms.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getNextStartedActivity removes the intent it returns, so the final assertNull checks
        // that no second start was queued.
        assertTrue(shadowOf(splash).getNextStartedActivity().getComponent().getClassName().endsWith("ui.MainActivity"));
        // the error reply that follows shows nothing, since the user is already on the way home
        HomeViewModel model = ViewModelProviders.of(splash).get(HomeViewModel.class);
        // The ViewModel scoped to the splash receives the reply. Waiting on its LiveData makes
        // sure the error has arrived before the test checks that nothing reacted to it.
        waitFor(() -> model.getVersionCheckData().getValue() != null);
        assertEquals(401, model.getVersionCheckData().getValue().getResponseCode());
        assertNull(splash.findViewById(R.id.action_button));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
