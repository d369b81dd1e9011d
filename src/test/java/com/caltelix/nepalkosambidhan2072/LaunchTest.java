package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.startNext;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("v2.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        VersionCheck stored = RealmRead.getVersionCheckData(Realm.getDefaultInstance());
        assertNotNull(stored);
        assertEquals(7, stored.getAppId());
        MainActivity main = startNext(splash, MainActivity.class);
        System.out.println(AppTestSupport.texts(main.getWindow().getDecorView()));
    }
}
