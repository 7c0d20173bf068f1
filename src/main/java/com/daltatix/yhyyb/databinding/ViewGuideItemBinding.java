/*
 * Binds the view_guide_item layout, a ConstraintLayout root with one required image view,
 * guideItemImage0. inflate creates the tree and defers to bind, which either returns a binding
 * holding both views or throws when the image id is absent.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class ViewGuideItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView guideItemImage0;

  private ViewGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView guideItemImage0) {
    this.rootView = rootView;
    this.guideItemImage0 = guideItemImage0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and lacks container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // With a single lookup, any NullPointerException from bind always names guide_item_image0. A
      // view of another class under that id throws ClassCastException on assignment instead.
      id = R.id.guide_item_image0;
      AppCompatImageView guideItemImage0 = rootView.findViewById(id);
      if (guideItemImage0 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ViewGuideItemBinding((ConstraintLayout) rootView, guideItemImage0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
