/*
 * Gives typed access to the loading layout: a ConstraintLayout root holding a card, an image view,
 * two plain views, a SimpleHorizontalProgressBar and two text views. inflate turns the layout
 * resource into a view tree and hands its root to bind. Bind checks the seven views in declaration
 * order and returns a binding only when each one exists in the root's tree.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

public final class WanGameBusinessLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdGameIcon;

  @NonNull
  public final ImageView ivGameIcon;

  /**
   * Declared as a plain View, so only View methods are available without a cast; the same holds
   * for loading2.
   */
  @NonNull
  public final View loading1;

  @NonNull
  public final View loading2;

  /**
   * Typed as a custom progress bar widget, so the layout must declare that class for this ID or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SimpleHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvLoading;

  private WanGameBusinessLayoutLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdGameIcon, @NonNull ImageView ivGameIcon, @NonNull View loading1,
      @NonNull View loading2, @NonNull SimpleHorizontalProgressBar progressBar,
      @NonNull TextView tvGameName, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.cdGameIcon = cdGameIcon;
    this.ivGameIcon = ivGameIcon;
    this.loading1 = loading1;
    this.loading2 = loading2;
    this.progressBar = progressBar;
    this.tvGameName = tvGameName;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here only shapes the root's layout params. Adding to parent happens below
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessLayoutLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each step stores the ID before searching, so after a break id names the view that was
    // missing. For example, if progressBar is absent, the message reports its resource name and
    // tvGameName and tvLoading are not checked.
    missingId: {
      id = R.id.cdGameIcon;
      CardView cdGameIcon = rootView.findViewById(id);
      if (cdGameIcon == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.loading1;
      View loading1 = rootView.findViewById(id);
      if (loading1 == null) {
        break missingId;
      }

      id = R.id.loading2;
      View loading2 = rootView.findViewById(id);
      if (loading2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SimpleHorizontalProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutLoadingBinding((ConstraintLayout) rootView, cdGameIcon,
          ivGameIcon, loading1, loading2, progressBar, tvGameName, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
