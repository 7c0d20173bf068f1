/*
 * Wraps the item_game_list layout: a FrameLayout root whose only bound child is an included
 * item_game subtree. bind finds that subtree by guide_item_game and hands it to
 * ItemGameBinding.bind. A view missing inside the subtree therefore raises that class's error,
 * naming the inner ID.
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

public final class ItemGameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding rather than a plain view, so callers reach the inner card's children
   * through the fields of guideItemGame.
   */
  @NonNull
  public final ItemGameBinding guideItemGame;

  private ItemGameListBinding(@NonNull FrameLayout rootView, @NonNull ItemGameBinding guideItemGame) {
    this.rootView = rootView;
    this.guideItemGame = guideItemGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root, not the parent. A later addView
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.guide_item_game;
      View guideItemGame = rootView.findViewById(id);
      if (guideItemGame == null) {
        break missingId;
      }
      // This throws from inside ItemGameBinding.bind if the included view is not a CardView or
      // lacks any of its nineteen children.
      ItemGameBinding binding_guideItemGame = ItemGameBinding.bind(guideItemGame);

      return new ItemGameListBinding((FrameLayout) rootView, binding_guideItemGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
