/*
 * Runs the launch path end to end under Robolectric. After AppTestSupport.setUp, the splash
 * activity is built and the looper runs until the splash asks to start another activity.
 * MainActivity is then started from that intent, and the test waits until the home list has an
 * adapter and rows. The visible texts of each screen are printed.
 */
package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.startNext;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.texts;
import static com.caltelix.nepalkosambidhan2072.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.nepalkosambidhan2072.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (README): the stand-in server, then SplashActivity as the launcher opens
 * it, on to MainActivity's home screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.setUp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + texts(splash.getWindow().getDecorView()));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        MainActivity main = startNext(splash, MainActivity.class);
        RecyclerView news = main.findViewById(R.id.recycler);
        // Waiting for a child row, not just an adapter, means the home data has arrived and been
        // bound.
        waitFor(() -> news.getAdapter() != null && news.getChildCount() > 0);
        System.out.println("Home: " + texts(main.getWindow().getDecorView()));
    }
}
