/*
 * Holds the inflated wan_game_business_activity_game_web layout: a ConstraintLayout root with a
 * CommonActionBar, a FrameLayout fragment container and a top Space. Both inflate variants hand
 * the new view to bind. bind finds the three children in a fixed order and builds the holder only
 * when all of them are present.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar;

public final class WanGameBusinessActivityGameWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonActionBar actionBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Space topSpace;

  private WanGameBusinessActivityGameWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonActionBar actionBar, @NonNull FrameLayout fragmentContainer,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.fragmentContainer = fragmentContainer;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessActivityGameWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessActivityGameWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the returned view.
    View root = inflater.inflate(R.layout.wan_game_business_activity_game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessActivityGameWebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report the id that was not found.
    int id;
    missingId: {
      // Children are checked in the order action_bar, fragment_container, top_space, and the first
      // missing one stops the search. For example, with action_bar present and fragment_container
      // absent, the message names fragment_container and top_space is never looked up.
      id = R.id.action_bar;
      CommonActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws a ClassCastException.
      return new WanGameBusinessActivityGameWebBinding((ConstraintLayout) rootView, actionBar,
          fragmentContainer, topSpace);
    }
    // Each lookup assigns id before searching, so after a break id names the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
