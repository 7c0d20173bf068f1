/*
 * Binds the item_guide layout, whose FrameLayout root holds a container FrameLayout and an
 * included item_game subtree. bind first resolves the container, then delegates the included
 * subtree to ItemGameBinding.bind. It also exposes the root itself a second time as guideView.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class ItemGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout guideItemContainer;

  @NonNull
  public final ItemGameBinding guideItemGame;

  /**
   * This field refers to the same object as the root, so getRoot() and guideView return the same
   * view.
   */
  @NonNull
  public final FrameLayout guideView;

  private ItemGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout guideItemContainer, @NonNull ItemGameBinding guideItemGame,
      @NonNull FrameLayout guideView) {
    this.rootView = rootView;
    this.guideItemContainer = guideItemContainer;
    this.guideItemGame = guideItemGame;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root. addView then attaches it only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.guide_item_container;
      FrameLayout guideItemContainer = rootView.findViewById(id);
      if (guideItemContainer == null) {
        break missingId;
      }

      id = R.id.guide_item_game;
      View guideItemGame = rootView.findViewById(id);
      if (guideItemGame == null) {
        break missingId;
      }
      // Any failure inside the included card surfaces here as the exception thrown by
      // ItemGameBinding, naming that card's own missing ID.
      ItemGameBinding binding_guideItemGame = ItemGameBinding.bind(guideItemGame);

      // No lookup is made for guideView, so it can never be the ID reported as missing.
      FrameLayout guideView = (FrameLayout) rootView;

      return new ItemGuideBinding((FrameLayout) rootView, guideItemContainer, binding_guideItemGame,
          guideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
