/*
 * Binds the six required children of the dialog_exit layout, two images and four texts, to final
 * fields of a FrameLayout-rooted binding. inflate builds the layout and delegates to bind, which
 * looks views up in the order the fields are declared and aborts on the first null. The
 * one-argument inflate neither attaches nor supplies a parent, so the root gets no parent-derived
 * layout params.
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
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exitCancelText;

  @NonNull
  public final ImageView exitCloseImg;

  @NonNull
  public final TextView exitConfirmText;

  @NonNull
  public final ImageView exitImg;

  @NonNull
  public final TextView exitTipText;

  @NonNull
  public final TextView exitTitleText;

  private DialogExitBinding(@NonNull FrameLayout rootView, @NonNull TextView exitCancelText,
      @NonNull ImageView exitCloseImg, @NonNull TextView exitConfirmText,
      @NonNull ImageView exitImg, @NonNull TextView exitTipText, @NonNull TextView exitTitleText) {
    this.rootView = rootView;
    this.exitCancelText = exitCancelText;
    this.exitCloseImg = exitCloseImg;
    this.exitConfirmText = exitConfirmText;
    this.exitImg = exitImg;
    this.exitTipText = exitTipText;
    this.exitTitleText = exitTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps one code path for both the
    // attached and detached cases.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // Example: if exit_img is absent, id is left at R.id.exit_img when the block breaks, so the
    // message names that resource rather than exit_tip_text or exit_title_text, which were never
    // checked.
    int id;
    missingId: {
      id = R.id.exit_cancel_text;
      TextView exitCancelText = rootView.findViewById(id);
      if (exitCancelText == null) {
        break missingId;
      }

      id = R.id.exit_close_img;
      ImageView exitCloseImg = rootView.findViewById(id);
      if (exitCloseImg == null) {
        break missingId;
      }

      id = R.id.exit_confirm_text;
      TextView exitConfirmText = rootView.findViewById(id);
      if (exitConfirmText == null) {
        break missingId;
      }

      id = R.id.exit_img;
      ImageView exitImg = rootView.findViewById(id);
      if (exitImg == null) {
        break missingId;
      }

      id = R.id.exit_tip_text;
      TextView exitTipText = rootView.findViewById(id);
      if (exitTipText == null) {
        break missingId;
      }

      id = R.id.exit_title_text;
      TextView exitTitleText = rootView.findViewById(id);
      if (exitTitleText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new DialogExitBinding((FrameLayout) rootView, exitCancelText, exitCloseImg,
          exitConfirmText, exitImg, exitTipText, exitTitleText);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message, which
    // is built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
