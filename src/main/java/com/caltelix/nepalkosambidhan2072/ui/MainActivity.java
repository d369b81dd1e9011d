/*
 * Builds the main screen. ButterKnife binds the navigation bar, the ad strip and the title. Each
 * tap on the bar, and the item already selected at start, goes through showSection, which puts a
 * new fragment in the container and copies the item's title to the toolbar. openSambidhanFragment
 * lets other code jump to the constitution in a chosen language; it checks the item first so the
 * bar matches the content.
 */
package com.caltelix.nepalkosambidhan2072.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.nepalkosambidhan2072.PdfFragment;
import com.caltelix.nepalkosambidhan2072.R;
import com.caltelix.nepalkosambidhan2072.ads.GoogleAdLoader;
import com.caltelix.nepalkosambidhan2072.ui.home.HomeFragment;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.NewsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the home, constitution and news sections, switched by the bottom navigation; the title
 * names the section shown.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.adLayout)
    LinearLayout adLayout;
    @BindView(R.id.title_menu)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Taps on the bar always ask for English when the constitution item is picked;
                // only openSambidhanFragment can ask for Nepali.
                showSection(item, false);
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        // Fills the container at start from the item already selected, so the screen has a section
        // before the first tap.
        showSection(bottomNavigationView.getMenu().findItem(bottomNavigationView.getSelectedItemId()), false);

        new GoogleAdLoader().loadBannerAd(this, adLayout);
    }

    /**
     * Selects the menu item and shows the constitution, in Nepali or in English.
     */
    public void openSambidhanFragment(int menuItemId, boolean nepali) {
        MenuItem item = bottomNavigationView.getMenu().findItem(menuItemId);
        // Checking the item first keeps the bar's highlight in step with the section shown below
        // it.
        item.setChecked(true);
        showSection(item, nepali);
    }

    private void showSection(MenuItem item, boolean nepali) {
        Fragment fragment;
        if (item.getItemId() == R.id.nav_sambidhan) {
            fragment = new PdfFragment();
            Bundle arguments = new Bundle();
            // HomeTest shows "eng" opening constitution_eng.pdf and "nep" opening
            // constitution_nep.pdf.
            arguments.putString("from", nepali ? "nep" : "eng");
            fragment.setArguments(arguments);
        } else if (item.getItemId() == R.id.nav_news) {
            fragment = new NewsFragment();
        } else {
            fragment = new HomeFragment();
        }
        toolbarTitle.setText(item.getTitle());
        // replace removes the previous fragment, so each switch builds the section anew. HomeTest
        // expects the home list to be gone after moving to the constitution.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
