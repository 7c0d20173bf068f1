/*
 * Binds a RelativeLayout-rooted view tree to an ImageView, ivRedpackage, and a TextView,
 * tvContent, by ID lookup. Both inflate overloads route the new tree through bind. bind returns a
 * binding when both views exist and otherwise throws a NullPointerException naming the first
 * missing ID.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

public final class WanGameBusinessLayoutAdTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * If the view with ID iv_redpackage is not an ImageView, the assignment in bind throws
   * ClassCastException rather than breaking out.
   */
  @NonNull
  public final ImageView ivRedpackage;

  @NonNull
  public final TextView tvContent;

  private WanGameBusinessLayoutAdTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRedpackage, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivRedpackage = ivRedpackage;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutAdTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessLayoutAdTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching happens through addView, so attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.wan_game_business_layout_ad_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessLayoutAdTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search so that the exception after the block reports the ID that
      // failed.
      id = R.id.iv_redpackage;
      ImageView ivRedpackage = rootView.findViewById(id);
      if (ivRedpackage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new WanGameBusinessLayoutAdTipsBinding((RelativeLayout) rootView, ivRedpackage,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
