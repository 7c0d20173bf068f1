/*
 * Inflates a layout directly into a parent supplied by the caller and binds the
 * LottieAnimationView laRedPacket, found by ID. No separate root is kept: the parent itself
 * becomes the binding's root. bind searches the whole parent for the animation view, not just the
 * newly inflated children.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessLayoutCashbackredpacketDragBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView laRedPacket;

  private WanGameBusinessLayoutCashbackredpacketDragBinding(@NonNull View rootView,
      @NonNull LottieAnimationView laRedPacket) {
    this.rootView = rootView;
    this.laRedPacket = laRedPacket;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutCashbackredpacketDragBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails fast with a NullPointerException whose message is parent, before
    // any inflation and despite the NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are added to the
    // hierarchy as a side effect of binding.
    inflater.inflate(R.layout.wan_game_business_layout_cashbackredpacket_drag, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutCashbackredpacketDragBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.laRedPacket;
      LottieAnimationView laRedPacket = rootView.findViewById(id);
      if (laRedPacket == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new WanGameBusinessLayoutCashbackredpacketDragBinding(rootView, laRedPacket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
