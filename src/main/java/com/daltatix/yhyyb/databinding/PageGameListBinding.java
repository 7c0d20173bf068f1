/*
 * Binds the page_game_list layout: a FrameLayout, a RecyclerView, an image, a nested error-layout
 * binding and a SwipeRefreshLayout under a ConstraintLayout root. inflate builds the tree and
 * calls bind, which resolves the children in declaration order. For the page_error view, bind
 * composes a child binding, so callers reach that view's contents through pageError. Any missing
 * required view aborts binding with an exception carrying the id of the first one not found.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class PageGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final RecyclerView gameRecyclerView;

  @NonNull
  public final AppCompatImageView gameTitleImg;

  /**
   * Not a view but a binding object, built in bind from the view found under the page_error id.
   */
  @NonNull
  public final YgSdkCommonErrorLayoutBinding pageError;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private PageGameListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flGuide,
      @NonNull RecyclerView gameRecyclerView, @NonNull AppCompatImageView gameTitleImg,
      @NonNull YgSdkCommonErrorLayoutBinding pageError,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.flGuide = flGuide;
    this.gameRecyclerView = gameRecyclerView;
    this.gameTitleImg = gameTitleImg;
    this.pageError = pageError;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params during inflation. Adding to it happens
    // separately and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.page_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and each sets id first. The first null breaks out so the throw
    // below reports that view; later views are not searched.
    missingId: {
      id = R.id.flGuide;
      FrameLayout flGuide = rootView.findViewById(id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.game_recycler_view;
      RecyclerView gameRecyclerView = rootView.findViewById(id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      id = R.id.game_title_img;
      AppCompatImageView gameTitleImg = rootView.findViewById(id);
      if (gameTitleImg == null) {
        break missingId;
      }

      id = R.id.page_error;
      // Fetched as a plain View, since it is only handed on to the nested binding's bind rather
      // than stored directly.
      View pageError = rootView.findViewById(id);
      if (pageError == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Whatever it
      // throws propagates out of this method before swipe_refresh_layout is searched, and bypasses
      // the missing-view message below.
      YgSdkCommonErrorLayoutBinding binding_pageError = YgSdkCommonErrorLayoutBinding.bind(pageError);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. The nested
      // binding is stored in place of the raw page_error view.
      return new PageGameListBinding((ConstraintLayout) rootView, flGuide, gameRecyclerView,
          gameTitleImg, binding_pageError, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
