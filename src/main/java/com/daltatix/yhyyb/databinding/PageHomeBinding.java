/*
 * Binds page_home: a TabLayout, a ViewPager2 and a TextView, each looked up by id, plus homeView,
 * which is the root ConstraintLayout itself rather than a child. inflate feeds the new tree to
 * bind. bind checks the three looked-up views in order and throws with the first missing id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.daltatix.yhyyb.R;

public final class PageHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout homeTabLayout;

  /**
   * Same object as the one getRoot returns; bind sets it from the root by cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout homeView;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final TextView tvTestTag;

  private PageHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout homeTabLayout,
      @NonNull ConstraintLayout homeView, @NonNull ViewPager2 homeViewPager,
      @NonNull TextView tvTestTag) {
    this.rootView = rootView;
    this.homeTabLayout = homeTabLayout;
    this.homeView = homeView;
    this.homeViewPager = homeViewPager;
    this.tvTestTag = tvTestTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result breaks out with id still naming the view just searched, which the throw below
    // reports.
    missingId: {
      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = rootView.findViewById(id);
      if (homeTabLayout == null) {
        break missingId;
      }

      // homeView comes from the root itself, so it needs no lookup or null check, and id is left
      // unchanged. A failure in the next lookups still reports the right view. A
      // non-ConstraintLayout root throws ClassCastException here, before the remaining lookups.
      ConstraintLayout homeView = (ConstraintLayout) rootView;

      id = R.id.home_view_pager;
      ViewPager2 homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.tvTestTag;
      TextView tvTestTag = rootView.findViewById(id);
      if (tvTestTag == null) {
        break missingId;
      }

      // homeView and the first argument are the same reference, so the binding exposes the root
      // twice.
      return new PageHomeBinding((ConstraintLayout) rootView, homeTabLayout, homeView,
          homeViewPager, tvTestTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
