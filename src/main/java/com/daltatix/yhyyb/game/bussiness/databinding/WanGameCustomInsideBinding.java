/*
 * Gives typed access to a FrameLayout-rooted layout holding an ImageView and a
 * CashBackRedPacketFloatEnter widget. Both inflate overloads create the view tree and hand the
 * root to bind, which resolves the two views in order and builds the binding or throws naming the
 * missing ID.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.CashBackRedPacketFloatEnter;

public final class WanGameCustomInsideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final CashBackRedPacketFloatEnter vGo2CashBackRedPacket;

  private WanGameCustomInsideBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMore,
      @NonNull CashBackRedPacketFloatEnter vGo2CashBackRedPacket) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.vGo2CashBackRedPacket = vGo2CashBackRedPacket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameCustomInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameCustomInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to derive the root's layout params. The root is added to parent below
    // when attachToParent is true, so a null parent is only allowed with false.
    View root = inflater.inflate(R.layout.wan_game_custom_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameCustomInsideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // If ivMore is absent, the block ends before vGo2CashBackRedPacket is searched, and id still
    // holds ivMore's ID for the message.
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.vGo2CashBackRedPacket;
      CashBackRedPacketFloatEnter vGo2CashBackRedPacket = rootView.findViewById(id);
      if (vGo2CashBackRedPacket == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout.
      return new WanGameCustomInsideBinding((FrameLayout) rootView, ivMore, vGo2CashBackRedPacket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
