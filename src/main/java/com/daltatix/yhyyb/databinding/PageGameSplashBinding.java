/*
 * Gives typed access to page_game_splash: five FrameLayouts, a LottieAnimationView, a
 * SplashLoadingView and a TextView under a ConstraintLayout root. Instances come only from
 * inflate, which builds the tree and calls bind, or from bind on an existing tree. The private
 * constructor just copies the eight resolved references. Because bind checks every child by id
 * before constructing, a finished object holds no null field, and its final references never
 * change afterwards.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.splash.SplashLoadingView;

public final class PageGameSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGameContainer;

  @NonNull
  public final FrameLayout flLaunch;

  @NonNull
  public final FrameLayout flLaunch4Ad;

  @NonNull
  public final FrameLayout flNormal;

  @NonNull
  public final FrameLayout flPreLoad;

  @NonNull
  public final LottieAnimationView laPreLoading;

  /**
   * SplashLoadingView is a project view class. Assigning findViewById's generic result to it casts
   * the view, so a view with this id of another class throws ClassCastException during bind.
   */
  @NonNull
  public final SplashLoadingView splashNormalLoading;

  @NonNull
  public final TextView tvEcpmTag;

  /**
   * Private, so bind with its null checks is the only path to an instance. Arguments map to fields
   * one to one, in the same order bind finds them.
   */
  private PageGameSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGameContainer, @NonNull FrameLayout flLaunch,
      @NonNull FrameLayout flLaunch4Ad, @NonNull FrameLayout flNormal,
      @NonNull FrameLayout flPreLoad, @NonNull LottieAnimationView laPreLoading,
      @NonNull SplashLoadingView splashNormalLoading, @NonNull TextView tvEcpmTag) {
    this.rootView = rootView;
    this.flGameContainer = flGameContainer;
    this.flLaunch = flLaunch;
    this.flLaunch4Ad = flLaunch4Ad;
    this.flNormal = flNormal;
    this.flPreLoad = flPreLoad;
    this.laPreLoading = laPreLoading;
    this.splashNormalLoading = splashNormalLoading;
    this.tvEcpmTag = tvEcpmTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Attaching happens afterwards, and only when requested, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.page_game_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups form a chain, and the first null jumps out with id naming that view. With
    // flLaunch missing, for example, only flGameContainer and flLaunch are searched, and the
    // message names flLaunch's resource.
    missingId: {
      id = R.id.flGameContainer;
      FrameLayout flGameContainer = rootView.findViewById(id);
      if (flGameContainer == null) {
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

      id = R.id.flNormal;
      FrameLayout flNormal = rootView.findViewById(id);
      if (flNormal == null) {
        break missingId;
      }

      id = R.id.flPreLoad;
      FrameLayout flPreLoad = rootView.findViewById(id);
      if (flPreLoad == null) {
        break missingId;
      }

      id = R.id.laPreLoading;
      LottieAnimationView laPreLoading = rootView.findViewById(id);
      if (laPreLoading == null) {
        break missingId;
      }

      id = R.id.splashNormalLoading;
      // findViewById searches the whole subtree from the root, not only direct children, so these
      // views may sit at any depth in the layout.
      SplashLoadingView splashNormalLoading = rootView.findViewById(id);
      if (splashNormalLoading == null) {
        break missingId;
      }

      id = R.id.tvEcpmTag;
      TextView tvEcpmTag = rootView.findViewById(id);
      if (tvEcpmTag == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout at the top of page_game_splash. Otherwise a
      // ClassCastException is thrown even though every child was found.
      return new PageGameSplashBinding((ConstraintLayout) rootView, flGameContainer, flLaunch,
          flLaunch4Ad, flNormal, flPreLoad, laPreLoading, splashNormalLoading, tvEcpmTag);
    }
    // Reached only by a break, so id is the first required view that was absent. getResourceName
    // throws Resources.NotFoundException for an id with no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
