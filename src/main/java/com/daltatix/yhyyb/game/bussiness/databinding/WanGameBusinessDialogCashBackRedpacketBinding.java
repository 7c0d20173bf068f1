/*
 * Holds the inflated wan_game_business_dialog_cash_back_redpacket layout: a ConstraintLayout root
 * with a Guideline, two ImageViews named iv and ivClose, and a LottieAnimationView named
 * laReceive. inflate passes the new root to bind. bind resolves the four children in order and
 * either builds the holder or throws an exception naming the first id not found.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessDialogCashBackRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LottieAnimationView laReceive;

  private WanGameBusinessDialogCashBackRedpacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView iv, @NonNull ImageView ivClose,
      @NonNull LottieAnimationView laReceive) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.iv = iv;
    this.ivClose = ivClose;
    this.laReceive = laReceive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogCashBackRedpacketBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogCashBackRedpacketBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root. With attachToParent true
    // it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_cash_back_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogCashBackRedpacketBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report the id that was not found.
    int id;
    missingId: {
      // A Guideline is looked up like any other view, so it too must be present in the layout or
      // binding fails.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // laReceive is checked last, so it is only reached once guideline, iv and ivClose have all
      // been found.
      id = R.id.laReceive;
      LottieAnimationView laReceive = rootView.findViewById(id);
      if (laReceive == null) {
        break missingId;
      }

      return new WanGameBusinessDialogCashBackRedpacketBinding((ConstraintLayout) rootView,
          guideline, iv, ivClose, laReceive);
    }
    // For example, if ivClose were absent, the block stops with id equal to R.id.ivClose, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
