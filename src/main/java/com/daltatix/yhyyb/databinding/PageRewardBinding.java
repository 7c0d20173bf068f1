/*
 * Gives typed access to the views of the page_reward layout so callers can reach them without
 * their own lookups. Either inflate overload builds the tree from R.layout.page_reward and passes
 * its root to bind. bind checks the eight required child ids in a fixed order and returns a
 * binding only when all of them resolve. Otherwise it throws, naming the first id it could not
 * find. The root is reached through getRoot as a LinearLayout, and the children are public final
 * fields set once in the constructor.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class PageRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView rewardAmountText;

  @NonNull
  public final AppCompatTextView rewardAmountUnitText;

  @NonNull
  public final LinearLayout rewardBtnLayout;

  @NonNull
  public final AppCompatTextView rewardBtnText;

  @NonNull
  public final AppCompatImageView rewardCloseImg;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final RecyclerView rewardRecyclerView;

  @NonNull
  public final View rewardRecyclerViewMask;

  /**
   * Private, so instances come only from bind after every view has been checked non-null; each
   * argument is stored as given.
   */
  private PageRewardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView rewardAmountText,
      @NonNull AppCompatTextView rewardAmountUnitText, @NonNull LinearLayout rewardBtnLayout,
      @NonNull AppCompatTextView rewardBtnText, @NonNull AppCompatImageView rewardCloseImg,
      @NonNull LinearLayout rewardLayout, @NonNull RecyclerView rewardRecyclerView,
      @NonNull View rewardRecyclerViewMask) {
    this.rootView = rootView;
    this.rewardAmountText = rewardAmountText;
    this.rewardAmountUnitText = rewardAmountUnitText;
    this.rewardBtnLayout = rewardBtnLayout;
    this.rewardBtnText = rewardBtnText;
    this.rewardCloseImg = rewardCloseImg;
    this.rewardLayout = rewardLayout;
    this.rewardRecyclerView = rewardRecyclerView;
    this.rewardRecyclerViewMask = rewardRecyclerViewMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached;
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, so it returns the layout root rather than the
    // parent, while a non-null parent still supplies the root's layout params. Attaching is done
    // by hand on the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.page_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageRewardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    // findViewById searches rootView and all its descendants, so a matching id at any depth
    // passes. The lookup order decides which id is reported when several are missing: if both
    // reward_btn_layout and reward_close_img are absent, the exception names reward_btn_layout.
    missingId: {
      id = R.id.reward_amount_text;
      AppCompatTextView rewardAmountText = rootView.findViewById(id);
      if (rewardAmountText == null) {
        break missingId;
      }

      id = R.id.reward_amount_unit_text;
      AppCompatTextView rewardAmountUnitText = rootView.findViewById(id);
      if (rewardAmountUnitText == null) {
        break missingId;
      }

      id = R.id.reward_btn_layout;
      LinearLayout rewardBtnLayout = rootView.findViewById(id);
      if (rewardBtnLayout == null) {
        break missingId;
      }

      id = R.id.reward_btn_text;
      AppCompatTextView rewardBtnText = rootView.findViewById(id);
      if (rewardBtnText == null) {
        break missingId;
      }

      id = R.id.reward_close_img;
      AppCompatImageView rewardCloseImg = rootView.findViewById(id);
      if (rewardCloseImg == null) {
        break missingId;
      }

      id = R.id.reward_layout;
      LinearLayout rewardLayout = rootView.findViewById(id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.reward_recyclerView;
      RecyclerView rewardRecyclerView = rootView.findViewById(id);
      if (rewardRecyclerView == null) {
        break missingId;
      }

      id = R.id.reward_recyclerView_mask;
      View rewardRecyclerViewMask = rootView.findViewById(id);
      if (rewardRecyclerViewMask == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the root passed to bind to
      // be a LinearLayout, otherwise a ClassCastException is thrown instead.
      return new PageRewardBinding((LinearLayout) rootView, rewardAmountText, rewardAmountUnitText,
          rewardBtnLayout, rewardBtnText, rewardCloseImg, rewardLayout, rewardRecyclerView,
          rewardRecyclerViewMask);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // with something like ":id/reward_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
