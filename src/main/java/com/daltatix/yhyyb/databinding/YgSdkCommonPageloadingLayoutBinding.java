/*
 * Wraps the inflated yg_sdk_common_pageloading_layout, whose root must be a CommonPageLoading, and
 * keeps a direct reference to its ImageView with id sceneadsdk_loading_view. Both inflate variants
 * end in bind, which looks the child up once and either builds the holder or throws an exception
 * naming the missing id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.talratra.guang.pack.view.CommonPageLoading;

public final class YgSdkCommonPageloadingLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonPageLoading rootView;

  @NonNull
  public final ImageView sceneadsdkLoadingView;

  private YgSdkCommonPageloadingLayoutBinding(@NonNull CommonPageLoading rootView,
      @NonNull ImageView sceneadsdkLoadingView) {
    this.rootView = rootView;
    this.sceneadsdkLoadingView = sceneadsdkLoadingView;
  }

  @Override
  @NonNull
  public CommonPageLoading getRoot() {
    return rootView;
  }

  @NonNull
  public static YgSdkCommonPageloadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YgSdkCommonPageloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is the layout root rather than the
    // parent. Attaching is then done by hand, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.yg_sdk_common_pageloading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YgSdkCommonPageloadingLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report the id that was not found.
    int id;
    missingId: {
      id = R.id.sceneadsdk_loading_view;
      ImageView sceneadsdkLoadingView = rootView.findViewById(id);
      if (sceneadsdkLoadingView == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a CommonPageLoading; any other root type
      // fails here with a ClassCastException.
      return new YgSdkCommonPageloadingLayoutBinding((CommonPageLoading) rootView,
          sceneadsdkLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
