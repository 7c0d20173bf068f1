/*
 * Binds the dialog_game_recommend layout to typed fields: a ConstraintLayout holding three images,
 * two texts, a container, a plain view and an included game item. Both inflate overloads feed
 * bind, which resolves the ids in a fixed order, wraps the included item in an ItemGameBinding and
 * throws NullPointerException naming the first id it cannot find. Callers then reach views through
 * the public fields and the root through getRoot.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class DialogGameRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flItemContainer;

  /**
   * Holds the ItemGameBinding built from the included view, not the view itself.
   */
  @NonNull
  public final ItemGameBinding guideItemGame;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Typed only as View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View v1;

  private DialogGameRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flItemContainer, @NonNull ItemGameBinding guideItemGame,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView ivClose,
      @NonNull TextView tvConfirm, @NonNull TextView tvSwitch, @NonNull View v1) {
    this.rootView = rootView;
    this.flItemContainer = flItemContainer;
    this.guideItemGame = guideItemGame;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvSwitch = tvSwitch;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_game_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRecommendBinding bind(@NonNull View rootView) {
    int id;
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
      // Runs before iv1 through v1 are looked up, so anything ItemGameBinding.bind throws surfaces
      // ahead of a missing-id error for those later views.
      ItemGameBinding binding_guideItemGame = ItemGameBinding.bind(guideItemGame);

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root has another type fails
      // with ClassCastException only after every child lookup has succeeded.
      return new DialogGameRecommendBinding((ConstraintLayout) rootView, flItemContainer,
          binding_guideItemGame, iv1, iv2, ivClose, tvConfirm, tvSwitch, v1);
    }
    // Only reached through break missingId; id then holds the failing lookup, for example
    // R.id.tvSwitch when tvConfirm was found but tvSwitch was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
