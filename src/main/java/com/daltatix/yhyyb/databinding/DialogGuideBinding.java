/*
 * Binds the dialog_guide layout to typed fields: an item container, an included game item, a
 * stroke view, a Lottie animation view, two texts, a play view and the root itself. inflate
 * creates the layout and hands its root to bind. bind checks seven child ids in sequence and
 * throws NullPointerException with the resource name of the first missing one. The root is exposed
 * twice, through getRoot and as guideView.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout guideItemContainer;

  @NonNull
  public final ItemGameBinding guideItemGame;

  @NonNull
  public final View guideItemStroke;

  @NonNull
  public final LottieAnimationView guidePlayFinger;

  @NonNull
  public final TextView guidePlayText;

  @NonNull
  public final TextView guidePlayTip;

  @NonNull
  public final View guidePlayView;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout guideView;

  private DialogGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout guideItemContainer, @NonNull ItemGameBinding guideItemGame,
      @NonNull View guideItemStroke, @NonNull LottieAnimationView guidePlayFinger,
      @NonNull TextView guidePlayText, @NonNull TextView guidePlayTip, @NonNull View guidePlayView,
      @NonNull ConstraintLayout guideView) {
    this.rootView = rootView;
    this.guideItemContainer = guideItemContainer;
    this.guideItemGame = guideItemGame;
    this.guideItemStroke = guideItemStroke;
    this.guidePlayFinger = guidePlayFinger;
    this.guidePlayText = guidePlayText;
    this.guidePlayTip = guidePlayTip;
    this.guidePlayView = guidePlayView;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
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
      // The included view is wrapped before the remaining five lookups, so errors from
      // ItemGameBinding.bind take precedence over a later missing id.
      ItemGameBinding binding_guideItemGame = ItemGameBinding.bind(guideItemGame);

      id = R.id.guide_item_stroke;
      View guideItemStroke = rootView.findViewById(id);
      if (guideItemStroke == null) {
        break missingId;
      }

      id = R.id.guide_play_finger;
      // The typed assignment casts the found view to LottieAnimationView, so a layout declaring
      // another class at this id throws ClassCastException here.
      LottieAnimationView guidePlayFinger = rootView.findViewById(id);
      if (guidePlayFinger == null) {
        break missingId;
      }

      id = R.id.guide_play_text;
      TextView guidePlayText = rootView.findViewById(id);
      if (guidePlayText == null) {
        break missingId;
      }

      id = R.id.guide_play_tip;
      TextView guidePlayTip = rootView.findViewById(id);
      if (guidePlayTip == null) {
        break missingId;
      }

      id = R.id.guide_play_view;
      View guidePlayView = rootView.findViewById(id);
      if (guidePlayView == null) {
        break missingId;
      }

      // Relies on the root being a ConstraintLayout; the cast fails with ClassCastException
      // otherwise, before the constructor runs.
      ConstraintLayout guideView = (ConstraintLayout) rootView;

      return new DialogGuideBinding((ConstraintLayout) rootView, guideItemContainer,
          binding_guideItemGame, guideItemStroke, guidePlayFinger, guidePlayText, guidePlayTip,
          guidePlayView, guideView);
    }
    // Reached only by break; id still names the lookup that returned null, for example
    // R.id.guide_play_tip when the views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
