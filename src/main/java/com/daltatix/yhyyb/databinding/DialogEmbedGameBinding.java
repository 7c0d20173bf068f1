/*
 * Binds the views of the dialog_embed_game layout to typed fields so callers avoid repeated
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind finds each
 * required child by id in a fixed order, stops at the first one that is absent, and throws
 * NullPointerException naming that id's resource. The included game item is wrapped in its own
 * ItemGameBinding, and the root must be a FrameLayout because bind casts it.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class DialogEmbedGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItemContainer;

  @NonNull
  public final ItemGameBinding guideItemGame;

  @NonNull
  public final TextView tvContinueGame;

  @NonNull
  public final TextView tvPlayMore;

  private DialogEmbedGameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItemContainer, @NonNull ItemGameBinding guideItemGame,
      @NonNull TextView tvContinueGame, @NonNull TextView tvPlayMore) {
    this.rootView = rootView;
    this.flItemContainer = flItemContainer;
    this.guideItemGame = guideItemGame;
    this.tvContinueGame = tvContinueGame;
    this.tvPlayMore = tvPlayMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmbedGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmbedGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is left to the
    // explicit addView, and attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_embed_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmbedGameBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block lets the code after it
    // report exactly which view was missing.
    missingId: {
      id = R.id.flItemContainer;
      FrameLayout flItemContainer = rootView.findViewById(id);
      if (flItemContainer == null) {
        break missingId;
      }

      id = R.id.guide_item_game;
      View guideItemGame = rootView.findViewById(id);
      if (guideItemGame == null) {
        break missingId;
      }
      ItemGameBinding binding_guideItemGame = ItemGameBinding.bind(guideItemGame);

      id = R.id.tvContinueGame;
      TextView tvContinueGame = rootView.findViewById(id);
      if (tvContinueGame == null) {
        break missingId;
      }

      id = R.id.tvPlayMore;
      TextView tvPlayMore = rootView.findViewById(id);
      if (tvPlayMore == null) {
        break missingId;
      }

      return new DialogEmbedGameBinding((FrameLayout) rootView, flItemContainer,
          binding_guideItemGame, tvContinueGame, tvPlayMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
