/*
 * Binds a view tree whose root is a FrameLayout to its single TextView child, tvPermissionToast,
 * found by ID. The inflate overloads create the tree and delegate to bind. bind either returns a
 * binding holding both views or throws a NullPointerException naming the ID it did not find.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessDialogPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPermissionToast;

  private WanGameBusinessDialogPermissionRequestBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPermissionToast) {
    this.rootView = rootView;
    this.tvPermissionToast = tvPermissionToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogPermissionRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogPermissionRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because addView on the next line does the
    // attaching. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogPermissionRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only ID a failure can report is tv_permission_toast.
    missingId: {
      id = R.id.tv_permission_toast;
      TextView tvPermissionToast = rootView.findViewById(id);
      if (tvPermissionToast == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new WanGameBusinessDialogPermissionRequestBinding((FrameLayout) rootView,
          tvPermissionToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
