/*
 * Gives typed access to the outside alert layout: a ConstraintLayout root with a FrameLayout, two
 * image views and three text views. Both inflate paths create the view tree and delegate to bind.
 * Bind finds the six views one by one and builds the binding from them, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessLayoutOutsideAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNotificationSubTitle;

  @NonNull
  public final TextView tvNotificationTitle;

  private WanGameBusinessLayoutOutsideAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flClose, @NonNull ImageView ivClose, @NonNull ImageView ivNotification,
      @NonNull TextView tvConfirm, @NonNull TextView tvNotificationSubTitle,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.ivNotification = ivNotification;
    this.tvConfirm = tvConfirm;
    this.tvNotificationSubTitle = tvNotificationSubTitle;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutOutsideAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessLayoutOutsideAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; parent only supplies layout params. The
    // explicit addView below runs only when attachToParent is true, so parent must not be null
    // then.
    View root = inflater.inflate(R.layout.wan_game_business_layout_outside_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessLayoutOutsideAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in field order and stop at the first null, and id keeps that ID. For example, a
    // missing tvConfirm leaves id set to it and skips the two remaining text views.
    missingId: {
      id = R.id.flClose;
      FrameLayout flClose = rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNotificationSubTitle;
      TextView tvNotificationSubTitle = rootView.findViewById(id);
      if (tvNotificationSubTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = rootView.findViewById(id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // ConstraintLayout, such as a child of the layout.
      return new WanGameBusinessLayoutOutsideAlertBinding((ConstraintLayout) rootView, flClose,
          ivClose, ivNotification, tvConfirm, tvNotificationSubTitle, tvNotificationTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
