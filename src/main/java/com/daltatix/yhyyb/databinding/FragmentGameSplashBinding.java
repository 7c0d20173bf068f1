/*
 * Binds the fragment_game_splash layout to typed fields, including a Banner, a Lottie progress
 * view, a WanzhuanFloatEnter, a ViewStub and several containers. Both inflate overloads route
 * through bind, which finds nine ids in the order listed and throws NullPointerException naming
 * the first that is absent. Each view's class is checked only by the cast inserted at its typed
 * assignment, so a layout declaring another class at one of these ids fails with
 * ClassCastException.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.widget.WanzhuanFloatEnter;
import com.youth.banner.Banner;

public final class FragmentGameSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clSplash;

  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LottieAnimationView laProgress;

  @NonNull
  public final WanzhuanFloatEnter vGo2Wanzhuan;

  /**
   * Refers to the ViewStub itself; once the stub is inflated it removes itself from the hierarchy,
   * so this field does not point at the inflated view.
   */
  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final FrameLayout webviewContainer;

  private FragmentGameSplashBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout clSplash, @NonNull FrameLayout feedAdContainer,
      @NonNull ImageView img, @NonNull ImageView ivMore, @NonNull LottieAnimationView laProgress,
      @NonNull WanzhuanFloatEnter vGo2Wanzhuan, @NonNull ViewStub viewStubError,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.clSplash = clSplash;
    this.feedAdContainer = feedAdContainer;
    this.img = img;
    this.ivMore = ivMore;
    this.laProgress = laProgress;
    this.vGo2Wanzhuan = vGo2Wanzhuan;
    this.viewStubError = viewStubError;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding manually means the root is bound the same
    // way whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_game_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameSplashBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup through the block; each break leaves it at the missing view's
    // id for the message below.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.clSplash;
      ConstraintLayout clSplash = rootView.findViewById(id);
      if (clSplash == null) {
        break missingId;
      }

      id = R.id.feed_ad_container;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.laProgress;
      LottieAnimationView laProgress = rootView.findViewById(id);
      if (laProgress == null) {
        break missingId;
      }

      id = R.id.vGo2Wanzhuan;
      // A project widget looked up like any platform view; bind only checks it for null and stores
      // it, calling nothing on it.
      WanzhuanFloatEnter vGo2Wanzhuan = rootView.findViewById(id);
      if (vGo2Wanzhuan == null) {
        break missingId;
      }

      id = R.id.view_stub_error;
      // Only the stub's presence is checked; binding does not inflate its layout.
      ViewStub viewStubError = rootView.findViewById(id);
      if (viewStubError == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      return new FragmentGameSplashBinding((ConstraintLayout) rootView, banner, clSplash,
          feedAdContainer, img, ivMore, laProgress, vGo2Wanzhuan, viewStubError, webviewContainer);
    }
    // Reached only after a break; for example, a layout lacking view_stub_error leaves id at
    // R.id.view_stub_error, and that resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
