/*
 * Wraps page_launch_dispatch's root as a plain View with no child references. bind therefore
 * performs no id lookups and accepts any root type. inflate builds the tree and returns it
 * wrapped.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class PageLaunchDispatchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PageLaunchDispatchBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLaunchDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLaunchDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. The root is added to parent only when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.page_launch_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLaunchDispatchBinding bind(@NonNull View rootView) {
    // The only check bind performs. A null root fails here with the message "rootView", and no
    // resource name is looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PageLaunchDispatchBinding(rootView);
  }
}
