/*
 * Gives typed access to three required views of layout_splash_loading: a Banner, an ImageView and
 * a LottieAnimationView, held beside the ConstraintLayout root. inflate creates the tree from the
 * layout and hands it to bind. bind resolves each id in turn and builds the binding only once all
 * three are found, so callers never see a binding with a null field.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.youth.banner.Banner;

public final class LayoutSplashLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LottieAnimationView laProgress;

  private LayoutSplashLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ImageView img, @NonNull LottieAnimationView laProgress) {
    this.rootView = rootView;
    this.banner = banner;
    this.img = img;
    this.laProgress = laProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's layout params. Whether the root is added to it is
    // decided solely by attachToParent below, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_splash_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups run in a fixed order, and each one reassigns id before searching. When one
    // returns null, the break leaves id at that view's id. For example, with banner present but
    // img absent, the exception names the img id and laProgress is never searched.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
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

      // Casting the root assumes the layout's top element is a ConstraintLayout. A root of another
      // class throws ClassCastException rather than the missing-view exception below.
      return new LayoutSplashLoadingBinding((ConstraintLayout) rootView, banner, img, laProgress);
    }
    // Reached only through a break, so id is always the first view that was not found. The name
    // comes from the root's resources, which throws Resources.NotFoundException if the id has no
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
