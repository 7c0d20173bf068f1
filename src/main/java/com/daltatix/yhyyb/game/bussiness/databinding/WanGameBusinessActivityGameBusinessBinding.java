/*
 * Holds the inflated wan_game_business_activity_game_business layout, whose root must be a
 * ConstraintLayout, together with its FrameLayout fragment_container. Every inflate path ends in
 * bind, which finds the container and either returns the holder or throws an exception naming the
 * missing id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessActivityGameBusinessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private WanGameBusinessActivityGameBusinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessActivityGameBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means LayoutInflater creates no layout params for the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessActivityGameBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself; attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_activity_game_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessActivityGameBusinessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report the id that was not found.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new WanGameBusinessActivityGameBusinessBinding((ConstraintLayout) rootView,
          fragmentContainer);
    }
    // id still holds the last id tried, which is the one that was missing. getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
