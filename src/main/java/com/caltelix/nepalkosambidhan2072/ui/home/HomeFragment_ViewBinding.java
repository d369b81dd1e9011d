/*
 * Connects each annotated view field of HomeFragment to its view in the inflated layout by id, and
 * clears the fields again. The constructor assigns all eleven fields with required, type-checked
 * lookups, so a layout that lacks an id or holds a view of another type fails when binding rather
 * than later. unbind nulls every field and may run only once.
 */
package com.caltelix.nepalkosambidhan2072.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.nepalkosambidhan2072.R;
import com.caltelix.nepalkosambidhan2072.utils.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this also marks that the bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * source is the inflated root view; each string names its field for the error message if that
   * lookup fails.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.autoscroll_relative, "field 'bannerLayout'", RelativeLayout.class);
    target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.auto_scroller, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.englishView = Utils.findRequiredViewAsType(source, R.id.image1, "field 'englishView'", ImageView.class);
    target.nepaliView = Utils.findRequiredViewAsType(source, R.id.image2, "field 'nepaliView'", ImageView.class);
    target.paginatedProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'paginatedProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old views be released once they are destroyed.
    target.swipeRefreshLayout = null;
    target.mainLayout = null;
    target.bannerLayout = null;
    target.autoScrollViewPager = null;
    target.circleIndicator = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.title = null;
    target.englishView = null;
    target.nepaliView = null;
    target.paginatedProgress = null;
  }
}
