/*
 * Binds page_invite, whose root is a SwipeRefreshLayout rather than a ConstraintLayout. It exposes
 * one FrameLayout child and exposes the root a second time as swipeRefreshLayout. bind looks up
 * only the container, and throws with that id if it is absent.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class PageInviteBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Identical reference to rootView, so getRoot() and this field return the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private PageInviteBinding(@NonNull SwipeRefreshLayout rootView, @NonNull FrameLayout container,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.container = container;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only if attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.page_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageInviteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Taken from the root by cast, so it cannot be missing. A root of another class throws
      // ClassCastException here, before the return.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new PageInviteBinding((SwipeRefreshLayout) rootView, container, swipeRefreshLayout);
    }
    // Reached only when the container lookup fails, so id here is always the container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
