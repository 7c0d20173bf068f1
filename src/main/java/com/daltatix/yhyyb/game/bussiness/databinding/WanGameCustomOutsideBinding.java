/*
 * Holds typed references to the views of the wan_game_custom_outside layout, whose root is a
 * ConstraintLayout. Both inflate overloads create the view tree and pass it to bind. bind looks up
 * five child views by id and either builds the binding or throws naming the first id it could not
 * find.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.CashBackRedPacketFloatEnter;

/**
 * A view binding for the wan_game_custom_outside layout
 */
public final class WanGameCustomOutsideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flNotify;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LottieAnimationView laDetail;

  @NonNull
  public final CashBackRedPacketFloatEnter vGo2CashBackRedPacket;

  /**
   * Private, so instances come only from bind, and only after every lookup there has returned a
   * non-null view.
   */
  private WanGameCustomOutsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flNotify, @NonNull ImageView ivGuide, @NonNull ImageView ivMore,
      @NonNull LottieAnimationView laDetail,
      @NonNull CashBackRedPacketFloatEnter vGo2CashBackRedPacket) {
    this.rootView = rootView;
    this.flNotify = flNotify;
    this.ivGuide = ivGuide;
    this.ivMore = ivMore;
    this.laDetail = laDetail;
    this.vGo2CashBackRedPacket = vGo2CashBackRedPacket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameCustomOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameCustomOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToParent false and added afterwards. This way inflate
    // returns the layout's own root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.wan_game_custom_outside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameCustomOutsideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing
    // resource id, so a single throw site below can report it.
    missingId: {
      id = R.id.flNotify;
      FrameLayout flNotify = (FrameLayout) rootView.findViewById(id);
      if (flNotify == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = (ImageView) rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.laDetail;
      LottieAnimationView laDetail = (LottieAnimationView) rootView.findViewById(id);
      if (laDetail == null) {
        break missingId;
      }

      id = R.id.vGo2CashBackRedPacket;
      CashBackRedPacketFloatEnter vGo2CashBackRedPacket = (CashBackRedPacketFloatEnter) rootView.findViewById(id);
      if (vGo2CashBackRedPacket == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WanGameCustomOutsideBinding((ConstraintLayout) rootView, flNotify, ivGuide, ivMore,
          laDetail, vGo2CashBackRedPacket);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
