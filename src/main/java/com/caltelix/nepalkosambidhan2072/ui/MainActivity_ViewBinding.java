/*
 * Binds MainActivity's views for ButterKnife. The constructor looks up each view under the given
 * root and writes it into the activity's field, and unbind clears those fields so the views can be
 * released.
 */
package com.caltelix.nepalkosambidhan2072.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caltelix.nepalkosambidhan2072.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run or the
   * lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_menu, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.adLayout = null;
    target.toolbarTitle = null;
  }
}
