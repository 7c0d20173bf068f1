/*
 * Inflates, or takes, a view tree whose root is a ConstraintLayout and resolves eleven child views
 * by ID into final public fields, so callers reach them without their own lookups. Both inflate
 * overloads end in bind, which does every lookup and builds the instance through the private
 * constructor. getRoot then hands back the root that bind received. A lookup that finds nothing
 * stops binding with a NullPointerException that names the missing ID.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessDialogMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from a bind lookup that returned
   * non-null, so holders can read these fields without null checks for the binding's lifetime.
   */
  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final ImageView ivShortcut;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvShortcut;

  @NonNull
  public final TextView tvSimpleDesc;

  @NonNull
  public final View v1;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind; the constructor stores references without checking
   * them and relies on bind having already rejected nulls.
   */
  private WanGameBusinessDialogMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExit, @NonNull ImageView ivGameIcon, @NonNull ImageView ivShortcut,
      @NonNull TextView tvCancel, @NonNull TextView tvExit, @NonNull TextView tvGameName,
      @NonNull TextView tvScore, @NonNull TextView tvShortcut, @NonNull TextView tvSimpleDesc,
      @NonNull View v1, @NonNull View view) {
    this.rootView = rootView;
    this.ivExit = ivExit;
    this.ivGameIcon = ivGameIcon;
    this.ivShortcut = ivShortcut;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
    this.tvGameName = tvGameName;
    this.tvScore = tvScore;
    this.tvShortcut = tvShortcut;
    this.tvSimpleDesc = tvSimpleDesc;
    this.v1 = v1;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while attaching is left to the next step. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id holding the first ID not found. For
    // example, if ivExit and ivGameIcon resolve but ivShortcut does not, id is R.id.ivShortcut
    // when the exception is thrown.
    missingId: {
      id = R.id.ivExit;
      ImageView ivExit = rootView.findViewById(id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.ivShortcut;
      ImageView ivShortcut = rootView.findViewById(id);
      if (ivShortcut == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvShortcut;
      TextView tvShortcut = rootView.findViewById(id);
      if (tvShortcut == null) {
        break missingId;
      }

      id = R.id.tvSimpleDesc;
      TextView tvSimpleDesc = rootView.findViewById(id);
      if (tvSimpleDesc == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Any other type throws
      // ClassCastException here, but only after all eleven lookups have succeeded.
      return new WanGameBusinessDialogMoreBinding((ConstraintLayout) rootView, ivExit, ivGameIcon,
          ivShortcut, tvCancel, tvExit, tvGameName, tvScore, tvShortcut, tvSimpleDesc, v1, view);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
