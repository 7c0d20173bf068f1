/*
 * Binds the yg_sdk_common_error_layout layout, whose root is a CommonErrorView holding a TextView
 * refresh button and an ImageView loading view. inflate builds the tree and defers to bind. bind
 * requires btn_refresh and loading_view, checked in that order, and throws naming the first one
 * absent.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.talratra.guang.pack.view.CommonErrorView;

public final class YgSdkCommonErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonErrorView rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final ImageView loadingView;

  private YgSdkCommonErrorLayoutBinding(@NonNull CommonErrorView rootView,
      @NonNull TextView btnRefresh, @NonNull ImageView loadingView) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CommonErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static YgSdkCommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YgSdkCommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the CommonErrorView itself. Attaching
    // happens by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yg_sdk_common_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YgSdkCommonErrorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      TextView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a CommonErrorView, which getRoot
      // then returns with that type.
      return new YgSdkCommonErrorLayoutBinding((CommonErrorView) rootView, btnRefresh, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
