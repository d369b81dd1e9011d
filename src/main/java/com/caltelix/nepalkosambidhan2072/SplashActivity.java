/*
 * Runs the launch screen. It shows the app version, then opens MainActivity after a one-second
 * delay if a version-check result is already stored in Realm. It also always requests a fresh
 * version check through HomeViewModel and observes the result. A 200 response opens MainActivity
 * and posts the result on EventBus, while any other code shows a persistent snackbar with a retry
 * button. The redirectedToHome flag, set by the cached path, suppresses both network outcomes so
 * the two paths do not both act.
 */
package com.caltelix.nepalkosambidhan2072;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.nepalkosambidhan2072.apicall.home.HomeViewModel;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.realmoperations.RealmRead;
import com.caltelix.nepalkosambidhan2072.ui.MainActivity;
import com.caltelix.nepalkosambidhan2072.utils.Utils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy, so it stays open for the activity's whole
     * lifetime.
     */
    private Realm realm;
    private HomeViewModel homeViewModel;
    private String version;
    /**
     * Set true only when stored data schedules the delayed redirect; after that the version-check
     * observer neither navigates nor shows errors.
     */
    private boolean redirectedToHome = false;

    @BindView(R.id.version)
    TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        // Must be opened before RealmRead uses it below.
        realm = Realm.getDefaultInstance();
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("v" + version);

        VersionCheck versionCheck = RealmRead.getVersionCheckData(realm);

        // When a stored result is present, the user is sent on after 1000 ms without waiting for
        // the network response.
        if (versionCheck != null) {
            redirectedToHome = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent homeIntent = new Intent(SplashActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task, so the splash screen is
                    // removed and back does not return to it.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);
                }
            }, 1000);
        }

        // The check runs even when the cached redirect is already scheduled; in that case the
        // observer ignores its result because of redirectedToHome.
        homeViewModel.performVersionCheck(version);
        observeVersionData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void observeVersionData() {
        homeViewModel.getVersionCheckData().observe(this, new Observer<VersionCheck>() {
            @Override
            public void onChanged(@Nullable final VersionCheck versionCheck) {
                if (versionCheck != null) {
                    // Only a response code of 200 counts as success; every other code goes to the
                    // error branch, with versionCheck.getError() as the message.
                    if (versionCheck.getResponseCode() == 200) {
                        if (!redirectedToHome) {
                            Intent homeIntent = new Intent(SplashActivity.this, MainActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(homeIntent);
                            // Posted after startActivity so subscribers elsewhere in the app can
                            // receive the fresh version data.
                            EventBus.getDefault().post(versionCheck);
                        }

                    } else {
                        if (!redirectedToHome) {
                            Snackbar snackbar = Utils.getSnackbar(SplashActivity.this, findViewById(android.R.id.content), versionCheck.getError());
                            snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                            snackbar.show();

                            // The snackbar's action button is made visible and wired to retry: it
                            // dismisses the snackbar and repeats the version check.
                            final TextView mainTextView = snackbar.getView().findViewById(R.id.action_button);
                            mainTextView.setVisibility(View.VISIBLE);
                            mainTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                    homeViewModel.performVersionCheck(version);
                                    observeVersionData();
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
