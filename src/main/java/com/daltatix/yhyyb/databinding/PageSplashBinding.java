/*
 * Gives typed access to the seven views of the page_splash layout: the ConstraintLayout root, a
 * Banner, two FrameLayouts, an ImageView, a LottieAnimationView and a TextView. The inflate
 * overloads create the tree and hand it to bind. bind resolves every child id before constructing
 * the binding, so an instance never holds a missing view.
 */
package com.daltatix.yhyyb.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.youth.banner.Banner;

public final class PageSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout flLaunch;

  @NonNull
  public final FrameLayout flLaunch4Ad;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LottieAnimationView laProgress;

  @NonNull
  public final TextView tvEcpmTag;

  private PageSplashBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout flLaunch, @NonNull FrameLayout flLaunch4Ad, @NonNull ImageView img,
      @NonNull LottieAnimationView laProgress, @NonNull TextView tvEcpmTag) {
    this.rootView = rootView;
    this.banner = banner;
    this.flLaunch = flLaunch;
    this.flLaunch4Ad = flLaunch4Ad;
    this.img = img;
    this.laProgress = laProgress;
    this.tvEcpmTag = tvEcpmTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the layout's own root view;
    // when attachToParent is true it is added with a plain addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    // Lookups run banner, flLaunch, flLaunch4Ad, img, laProgress, tvEcpmTag; if the first two were
    // both absent, the exception would name banner, since the block is left at the first failure.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.flLaunch;
      FrameLayout flLaunch = rootView.findViewById(id);
      if (flLaunch == null) {
        break missingId;
      }

      id = R.id.flLaunch4Ad;
      FrameLayout flLaunch4Ad = rootView.findViewById(id);
      if (flLaunch4Ad == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.laProgress;
      LottieAnimationView laProgress = rootView.findViewById(id);
      if (laProgress == null) {
        break missingId;
      }

      id = R.id.tvEcpmTag;
      TextView tvEcpmTag = rootView.findViewById(id);
      if (tvEcpmTag == null) {
        break missingId;
      }

      // The cast makes bind usable only on a view whose runtime type is ConstraintLayout; any
      // other root throws ClassCastException even if all six children were found.
      return new PageSplashBinding((ConstraintLayout) rootView, banner, flLaunch, flLaunch4Ad, img,
          laProgress, tvEcpmTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
