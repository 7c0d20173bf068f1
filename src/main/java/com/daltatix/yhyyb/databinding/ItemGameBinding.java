/*
 * Holds typed references to the views of the item_game layout, so callers can reach each child
 * without doing their own lookups. Both inflate overloads end in bind. bind looks up nineteen
 * child views by ID in a fixed order and stops at the first one that is absent, reporting it in an
 * exception. If all are found, it passes them with the CardView root to the private constructor.
 * The object keeps no state beyond these final references. ItemGameListBinding and
 * ItemGuideBinding call bind directly on an included subtree instead of inflating.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class ItemGameBinding implements ViewBinding {
  /**
   * This is the root passed to bind. It is stored as a CardView because bind casts it to that
   * type, and getRoot returns it under that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView itemAmountImg;

  @NonNull
  public final AppCompatTextView itemAmountText;

  @NonNull
  public final AppCompatTextView itemColumnText;

  @NonNull
  public final AppCompatTextView itemCommentText;

  @NonNull
  public final AppCompatImageView itemGameImg;

  @NonNull
  public final VideoView itemGameVideo;

  @NonNull
  public final AppCompatImageView itemGameVideoVoice;

  @NonNull
  public final AppCompatImageView itemHeadImg1;

  @NonNull
  public final AppCompatImageView itemHeadImg2;

  @NonNull
  public final AppCompatImageView itemHeadImg3;

  @NonNull
  public final AppCompatImageView itemHeadImg4;

  @NonNull
  public final LinearLayout itemNameLayout;

  @NonNull
  public final AppCompatTextView itemNameText;

  @NonNull
  public final AppCompatTextView itemPersonText;

  /**
   * It is declared only as View, so callers must cast it before using any widget-specific method.
   */
  @NonNull
  public final View itemPlayerMask;

  @NonNull
  public final AppCompatTextView itemTagEmbedGame;

  @NonNull
  public final LinearLayout itemTagLayout;

  @NonNull
  public final AppCompatTextView itemTagNoInstall;

  @NonNull
  public final ImageView ivEmbeddedGameTag;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ItemGameBinding(@NonNull CardView rootView, @NonNull AppCompatImageView itemAmountImg,
      @NonNull AppCompatTextView itemAmountText, @NonNull AppCompatTextView itemColumnText,
      @NonNull AppCompatTextView itemCommentText, @NonNull AppCompatImageView itemGameImg,
      @NonNull VideoView itemGameVideo, @NonNull AppCompatImageView itemGameVideoVoice,
      @NonNull AppCompatImageView itemHeadImg1, @NonNull AppCompatImageView itemHeadImg2,
      @NonNull AppCompatImageView itemHeadImg3, @NonNull AppCompatImageView itemHeadImg4,
      @NonNull LinearLayout itemNameLayout, @NonNull AppCompatTextView itemNameText,
      @NonNull AppCompatTextView itemPersonText, @NonNull View itemPlayerMask,
      @NonNull AppCompatTextView itemTagEmbedGame, @NonNull LinearLayout itemTagLayout,
      @NonNull AppCompatTextView itemTagNoInstall, @NonNull ImageView ivEmbeddedGameTag) {
    this.rootView = rootView;
    this.itemAmountImg = itemAmountImg;
    this.itemAmountText = itemAmountText;
    this.itemColumnText = itemColumnText;
    this.itemCommentText = itemCommentText;
    this.itemGameImg = itemGameImg;
    this.itemGameVideo = itemGameVideo;
    this.itemGameVideoVoice = itemGameVideoVoice;
    this.itemHeadImg1 = itemHeadImg1;
    this.itemHeadImg2 = itemHeadImg2;
    this.itemHeadImg3 = itemHeadImg3;
    this.itemHeadImg4 = itemHeadImg4;
    this.itemNameLayout = itemNameLayout;
    this.itemNameText = itemNameText;
    this.itemPersonText = itemPersonText;
    this.itemPlayerMask = itemPlayerMask;
    this.itemTagEmbedGame = itemTagEmbedGame;
    this.itemTagLayout = itemTagLayout;
    this.itemTagNoInstall = itemTagNoInstall;
    this.ivEmbeddedGameTag = ivEmbeddedGameTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the XML layout parameters of the root are not resolved
    // against any container, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed here so that inflate returns the inflated root rather than the
    // parent, which is what bind needs. The parent is used only to build layout parameters, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_game, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of this
    // labelled block, id still holds the missing ID. The lookups run in declaration order, so if
    // two views are absent, the one checked first is reported.
    missingId: {
      id = R.id.item_amount_img;
      AppCompatImageView itemAmountImg = rootView.findViewById(id);
      if (itemAmountImg == null) {
        break missingId;
      }

      id = R.id.item_amount_text;
      AppCompatTextView itemAmountText = rootView.findViewById(id);
      if (itemAmountText == null) {
        break missingId;
      }

      id = R.id.item_column_text;
      AppCompatTextView itemColumnText = rootView.findViewById(id);
      if (itemColumnText == null) {
        break missingId;
      }

      id = R.id.item_comment_text;
      AppCompatTextView itemCommentText = rootView.findViewById(id);
      if (itemCommentText == null) {
        break missingId;
      }

      id = R.id.item_game_img;
      AppCompatImageView itemGameImg = rootView.findViewById(id);
      if (itemGameImg == null) {
        break missingId;
      }

      id = R.id.item_game_video;
      VideoView itemGameVideo = rootView.findViewById(id);
      if (itemGameVideo == null) {
        break missingId;
      }

      id = R.id.item_game_video_voice;
      AppCompatImageView itemGameVideoVoice = rootView.findViewById(id);
      if (itemGameVideoVoice == null) {
        break missingId;
      }

      id = R.id.item_head_img1;
      AppCompatImageView itemHeadImg1 = rootView.findViewById(id);
      if (itemHeadImg1 == null) {
        break missingId;
      }

      id = R.id.item_head_img2;
      AppCompatImageView itemHeadImg2 = rootView.findViewById(id);
      if (itemHeadImg2 == null) {
        break missingId;
      }

      id = R.id.item_head_img3;
      AppCompatImageView itemHeadImg3 = rootView.findViewById(id);
      if (itemHeadImg3 == null) {
        break missingId;
      }

      id = R.id.item_head_img4;
      AppCompatImageView itemHeadImg4 = rootView.findViewById(id);
      if (itemHeadImg4 == null) {
        break missingId;
      }

      id = R.id.item_name_layout;
      LinearLayout itemNameLayout = rootView.findViewById(id);
      if (itemNameLayout == null) {
        break missingId;
      }

      id = R.id.item_name_text;
      AppCompatTextView itemNameText = rootView.findViewById(id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.item_person_text;
      AppCompatTextView itemPersonText = rootView.findViewById(id);
      if (itemPersonText == null) {
        break missingId;
      }

      id = R.id.item_player_mask;
      View itemPlayerMask = rootView.findViewById(id);
      if (itemPlayerMask == null) {
        break missingId;
      }

      id = R.id.item_tag_embed_game;
      AppCompatTextView itemTagEmbedGame = rootView.findViewById(id);
      if (itemTagEmbedGame == null) {
        break missingId;
      }

      id = R.id.item_tag_layout;
      LinearLayout itemTagLayout = rootView.findViewById(id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.item_tag_no_install;
      AppCompatTextView itemTagNoInstall = rootView.findViewById(id);
      if (itemTagNoInstall == null) {
        break missingId;
      }

      id = R.id.ivEmbeddedGameTag;
      ImageView ivEmbeddedGameTag = rootView.findViewById(id);
      if (ivEmbeddedGameTag == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root of the bound tree is not a CardView, even
      // after all nineteen children were found.
      return new ItemGameBinding((CardView) rootView, itemAmountImg, itemAmountText, itemColumnText,
          itemCommentText, itemGameImg, itemGameVideo, itemGameVideoVoice, itemHeadImg1,
          itemHeadImg2, itemHeadImg3, itemHeadImg4, itemNameLayout, itemNameText, itemPersonText,
          itemPlayerMask, itemTagEmbedGame, itemTagLayout, itemTagNoInstall, ivEmbeddedGameTag);
    }
    // This line is reached only through a break above. getResourceName turns the recorded numeric
    // ID into its full resource name for the message, for example a name ending in
    // id/item_amount_img.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so every caller of inflate or bind gets
    // either a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
