/*
 * Gives typed access to the error layout: a ConstraintLayout root holding two image views and
 * three text views. The inflate overloads inflate the layout and pass its root to bind. Bind looks
 * up the five views in a fixed order and builds the binding only when all are present; otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvError2;

  @NonNull
  public final TextView tvRetry;

  private WanGameBusinessLayoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivError, @NonNull ImageView ivRetry, @NonNull TextView tvError,
      @NonNull TextView tvError2, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivRetry = ivRetry;
    this.tvError = tvError;
    this.tvError2 = tvError2;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent. The
    // view is then added only when asked, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.wan_game_business_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessLayoutErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id always holds the ID being looked up, so on a break it identifies the view that was not
    // found. Lookups after the first miss are skipped: if tvError is absent, tvError2 and tvRetry
    // are never searched.
    missingId: {
      id = R.id.ivError;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      ImageView ivRetry = rootView.findViewById(id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvError2;
      TextView tvError2 = rootView.findViewById(id);
      if (tvError2 == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutErrorBinding((ConstraintLayout) rootView, ivError, ivRetry,
          tvError, tvError2, tvRetry);
    }
    // Resolves the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
