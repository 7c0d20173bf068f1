/*
 * Holds typed references to the views of the item_game_recently_play layout: a ConstraintLayout
 * with four numbered slots plus a few extra views. Each slot is a CardView cdGameN, an ImageView
 * ivGameN and a TextView tvGameN that share the same digit. Code that fills slot N must therefore
 * use the three fields with that digit, one field at a time, since no arrays group them. Both
 * inflate overloads end in bind, which looks up all fifteen child views. bind either builds the
 * binding or throws, naming the first absent ID.
 */
package com.daltatix.yhyyb.databinding;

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

import com.daltatix.yhyyb.R;

public final class ItemGameRecentlyPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdGame1;

  @NonNull
  public final CardView cdGame2;

  @NonNull
  public final CardView cdGame3;

  @NonNull
  public final CardView cdGame4;

  @NonNull
  public final CardView cdRecently;

  @NonNull
  public final ImageView ivGame1;

  @NonNull
  public final ImageView ivGame2;

  @NonNull
  public final ImageView ivGame3;

  @NonNull
  public final ImageView ivGame4;

  @NonNull
  public final ImageView ivRedBag;

  /**
   * Despite the iv prefix, this field is a TextView, and bind assigns the lookup to a TextView.
   * The view under R.id.ivTag must therefore be a TextView, or that assignment throws a
   * ClassCastException.
   */
  @NonNull
  public final TextView ivTag;

  @NonNull
  public final TextView tvGame1;

  @NonNull
  public final TextView tvGame2;

  @NonNull
  public final TextView tvGame3;

  @NonNull
  public final TextView tvGame4;

  /**
   * The constructor is private, and bind is its only caller, after checking that all fifteen
   * lookups returned non-null.
   */
  private ItemGameRecentlyPlayBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cdGame1,
      @NonNull CardView cdGame2, @NonNull CardView cdGame3, @NonNull CardView cdGame4,
      @NonNull CardView cdRecently, @NonNull ImageView ivGame1, @NonNull ImageView ivGame2,
      @NonNull ImageView ivGame3, @NonNull ImageView ivGame4, @NonNull ImageView ivRedBag,
      @NonNull TextView ivTag, @NonNull TextView tvGame1, @NonNull TextView tvGame2,
      @NonNull TextView tvGame3, @NonNull TextView tvGame4) {
    this.rootView = rootView;
    this.cdGame1 = cdGame1;
    this.cdGame2 = cdGame2;
    this.cdGame3 = cdGame3;
    this.cdGame4 = cdGame4;
    this.cdRecently = cdRecently;
    this.ivGame1 = ivGame1;
    this.ivGame2 = ivGame2;
    this.ivGame3 = ivGame3;
    this.ivGame4 = ivGame4;
    this.ivRedBag = ivRedBag;
    this.ivTag = ivTag;
    this.tvGame1 = tvGame1;
    this.tvGame2 = tvGame2;
    this.tvGame3 = tvGame3;
    this.tvGame4 = tvGame4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameRecentlyPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameRecentlyPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root, which is what bind expects.
    // Attaching, if requested, follows with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_game_recently_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameRecentlyPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before the lookup, so a break leaves the missing ID there.
    // For example, if both cdGame3 and tvGame1 are absent, cdGame3 is reported because it is
    // checked first.
    missingId: {
      id = R.id.cdGame1;
      CardView cdGame1 = rootView.findViewById(id);
      if (cdGame1 == null) {
        break missingId;
      }

      id = R.id.cdGame2;
      CardView cdGame2 = rootView.findViewById(id);
      if (cdGame2 == null) {
        break missingId;
      }

      id = R.id.cdGame3;
      CardView cdGame3 = rootView.findViewById(id);
      if (cdGame3 == null) {
        break missingId;
      }

      id = R.id.cdGame4;
      CardView cdGame4 = rootView.findViewById(id);
      if (cdGame4 == null) {
        break missingId;
      }

      id = R.id.cdRecently;
      CardView cdRecently = rootView.findViewById(id);
      if (cdRecently == null) {
        break missingId;
      }

      id = R.id.ivGame1;
      ImageView ivGame1 = rootView.findViewById(id);
      if (ivGame1 == null) {
        break missingId;
      }

      id = R.id.ivGame2;
      ImageView ivGame2 = rootView.findViewById(id);
      if (ivGame2 == null) {
        break missingId;
      }

      id = R.id.ivGame3;
      ImageView ivGame3 = rootView.findViewById(id);
      if (ivGame3 == null) {
        break missingId;
      }

      id = R.id.ivGame4;
      ImageView ivGame4 = rootView.findViewById(id);
      if (ivGame4 == null) {
        break missingId;
      }

      id = R.id.ivRedBag;
      ImageView ivRedBag = rootView.findViewById(id);
      if (ivRedBag == null) {
        break missingId;
      }

      id = R.id.ivTag;
      TextView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvGame1;
      TextView tvGame1 = rootView.findViewById(id);
      if (tvGame1 == null) {
        break missingId;
      }

      id = R.id.tvGame2;
      TextView tvGame2 = rootView.findViewById(id);
      if (tvGame2 == null) {
        break missingId;
      }

      id = R.id.tvGame3;
      TextView tvGame3 = rootView.findViewById(id);
      if (tvGame3 == null) {
        break missingId;
      }

      id = R.id.tvGame4;
      TextView tvGame4 = rootView.findViewById(id);
      if (tvGame4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of a different type fails only after
      // all children have been found.
      return new ItemGameRecentlyPlayBinding((ConstraintLayout) rootView, cdGame1, cdGame2,
          cdGame3, cdGame4, cdRecently, ivGame1, ivGame2, ivGame3, ivGame4, ivRedBag, ivTag,
          tvGame1, tvGame2, tvGame3, tvGame4);
    }
    // getResourceName converts the recorded numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
