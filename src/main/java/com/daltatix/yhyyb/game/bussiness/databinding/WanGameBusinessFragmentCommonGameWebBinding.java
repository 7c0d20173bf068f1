/*
 * Binds a ConstraintLayout-rooted view tree to two FrameLayout children, feedAdContainer and
 * webviewContainer, looked up by ID. Both inflate overloads build the tree and pass it to bind.
 * bind resolves the two views in that order and either returns a binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessFragmentCommonGameWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both container fields are set once by the constructor, from successful lookups, and are never
   * reassigned.
   */
  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final FrameLayout webviewContainer;

  private WanGameBusinessFragmentCommonGameWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout feedAdContainer, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.feedAdContainer = feedAdContainer;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessFragmentCommonGameWebBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessFragmentCommonGameWebBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. Attaching, if asked
    // for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_fragment_common_game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessFragmentCommonGameWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // feed_ad_container is checked first, so when both IDs are absent the message names
      // feed_ad_container, not webview_container.
      id = R.id.feed_ad_container;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new WanGameBusinessFragmentCommonGameWebBinding((ConstraintLayout) rootView,
          feedAdContainer, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
