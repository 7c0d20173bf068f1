/*
 * Binds the view_home_tab_item layout, a RelativeLayout root holding an image, a FrameLayout and a
 * text view. The inflate overloads build the tree and pass it to bind. bind resolves tab_img,
 * tab_red_point and tab_text in that order and builds the binding only when all three exist.
 * Otherwise it throws, naming the first absent id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class ViewHomeTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView tabImg;

  @NonNull
  public final FrameLayout tabRedPoint;

  @NonNull
  public final AppCompatTextView tabText;

  private ViewHomeTabItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView tabImg, @NonNull FrameLayout tabRedPoint,
      @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.tabImg = tabImg;
    this.tabRedPoint = tabRedPoint;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item with no container layout params; the caller attaches it, for example
    // to a tab container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the item's own RelativeLayout.
    // attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_home_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.tab_img;
      AppCompatImageView tabImg = rootView.findViewById(id);
      if (tabImg == null) {
        break missingId;
      }

      id = R.id.tab_red_point;
      FrameLayout tabRedPoint = rootView.findViewById(id);
      if (tabRedPoint == null) {
        break missingId;
      }

      id = R.id.tab_text;
      AppCompatTextView tabText = rootView.findViewById(id);
      if (tabText == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast throws ClassCastException if bind is
      // given a root that is not a RelativeLayout.
      return new ViewHomeTabItemBinding((RelativeLayout) rootView, tabImg, tabRedPoint, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
