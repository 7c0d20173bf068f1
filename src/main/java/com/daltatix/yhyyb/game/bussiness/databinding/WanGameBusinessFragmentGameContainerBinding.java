/*
 * Binds a ConstraintLayout-rooted view tree to four FrameLayout containers and a ViewStub, each
 * looked up by ID. The inflate overloads produce the tree and hand it to bind. bind checks the
 * five IDs in a fixed order and throws a NullPointerException naming the first absent one.
 * Otherwise it returns a binding holding the root and all five views.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessFragmentGameContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout customModelContainer;

  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * Holds the ViewStub as it was found at bind time. Once the stub is inflated it removes itself
   * from the hierarchy, so this field then refers to a detached stub rather than to the inflated
   * layout, and calling inflate on it again throws IllegalStateException.
   */
  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final FrameLayout webviewContainer;

  private WanGameBusinessFragmentGameContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout customModelContainer, @NonNull FrameLayout feedAdContainer,
      @NonNull FrameLayout loadingContainer, @NonNull ViewStub viewStubError,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.customModelContainer = customModelContainer;
    this.feedAdContainer = feedAdContainer;
    this.loadingContainer = loadingContainer;
    this.viewStubError = viewStubError;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, the root is added via addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.wan_game_business_fragment_game_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order customModelContainer, feed_ad_container, loadingContainer,
    // view_stub_error, webview_container, and id is set before each search. A break therefore
    // leaves id at the first one missing, e.g. R.id.loadingContainer when only the first two are
    // found.
    missingId: {
      id = R.id.customModelContainer;
      FrameLayout customModelContainer = rootView.findViewById(id);
      if (customModelContainer == null) {
        break missingId;
      }

      id = R.id.feed_ad_container;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      // bind must run while the stub is still in the tree. After the stub has been inflated, this
      // lookup finds nothing and binding throws.
      id = R.id.view_stub_error;
      ViewStub viewStubError = rootView.findViewById(id);
      if (viewStubError == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      return new WanGameBusinessFragmentGameContainerBinding((ConstraintLayout) rootView,
          customModelContainer, feedAdContainer, loadingContainer, viewStubError, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
