/*
 * Binds the floating layout, whose only required view is the drag view, and uses the parent itself
 * as root. inflate adds the layout's content straight into parent and then binds parent, so
 * getRoot returns the caller's container, not a view created here.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.DragAutoHideViewLayout;

import java.util.Objects;

public final class WanGameBusinessLayoutFloatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DragAutoHideViewLayout dragView;

  private WanGameBusinessLayoutFloatBinding(@NonNull View rootView,
      @NonNull DragAutoHideViewLayout dragView) {
    this.rootView = rootView;
    this.dragView = dragView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutFloatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", since the layout is
    // inflated directly into this container.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.wan_game_business_layout_float, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutFloatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.dragView;
      DragAutoHideViewLayout dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      // No cast is made here, so the root may be any View type.
      return new WanGameBusinessLayoutFloatBinding(rootView, dragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
