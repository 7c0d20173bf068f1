/*
 * Binds the item_rewrad_text layout, whose root is itself a single TextView. Both fields point to
 * that one view, so no child lookups take place, and bind never reports a missing ID.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import java.util.Objects;

public final class ItemRewradTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemRewardText;

  private ItemRewradTextBinding(@NonNull TextView rootView, @NonNull TextView itemRewardText) {
    this.rootView = rootView;
    this.itemRewardText = itemRewardText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewradTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewradTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rewrad_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewradTextBinding bind(@NonNull View rootView) {
    // Given null, this fails at once with a NullPointerException whose message is "rootView". It
    // is the only check made here.
    Objects.requireNonNull(rootView, "rootView");

    // The root is used directly as itemRewardText, so a root that is not a TextView throws a
    // ClassCastException at this cast.
    TextView itemRewardText = (TextView) rootView;

    return new ItemRewradTextBinding((TextView) rootView, itemRewardText);
  }
}
