/*
 * Binds page_guide, exposing an image, a LinearLayout and two TextViews, a SlidingIndicator, a
 * ViewPager2 and a further LinearLayout under a ConstraintLayout root. Both inflate overloads end
 * in bind, which can also be called alone on a tree inflated elsewhere. bind requires all seven
 * ids to resolve and otherwise throws, naming the first absent one. An instance holds only final
 * view references, so it stays tied to the one view tree it was bound to.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.SlidingIndicator;

public final class PageGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideAgreeImg;

  @NonNull
  public final LinearLayout guideAgreeLayout;

  @NonNull
  public final TextView guideAgreePreText;

  @NonNull
  public final TextView guideAgreeText;

  /**
   * SlidingIndicator is a project view class. The value from findViewById is cast to it on
   * assignment in bind, so a view of another class under this id throws ClassCastException there.
   */
  @NonNull
  public final SlidingIndicator guideIndicator;

  @NonNull
  public final ViewPager2 guideViewPager;

  @NonNull
  public final LinearLayout guideWxLogin;

  /**
   * Private; instances exist only after bind has found all seven children, so every field is
   * non-null.
   */
  private PageGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideAgreeImg,
      @NonNull LinearLayout guideAgreeLayout, @NonNull TextView guideAgreePreText,
      @NonNull TextView guideAgreeText, @NonNull SlidingIndicator guideIndicator,
      @NonNull ViewPager2 guideViewPager, @NonNull LinearLayout guideWxLogin) {
    this.rootView = rootView;
    this.guideAgreeImg = guideAgreeImg;
    this.guideAgreeLayout = guideAgreeLayout;
    this.guideAgreePreText = guideAgreePreText;
    this.guideAgreeText = guideAgreeText;
    this.guideIndicator = guideIndicator;
    this.guideViewPager = guideViewPager;
    this.guideWxLogin = guideWxLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    // The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding it is done below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.page_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step reassigns id before its lookup, so a break leaves id naming exactly the view that
    // was missing. For example, if guide_agree_text is absent, the four earlier views were found
    // and the three later ones are never searched.
    missingId: {
      id = R.id.guide_agree_img;
      ImageView guideAgreeImg = rootView.findViewById(id);
      if (guideAgreeImg == null) {
        break missingId;
      }

      id = R.id.guide_agree_layout;
      LinearLayout guideAgreeLayout = rootView.findViewById(id);
      if (guideAgreeLayout == null) {
        break missingId;
      }

      id = R.id.guide_agree_pre_text;
      TextView guideAgreePreText = rootView.findViewById(id);
      if (guideAgreePreText == null) {
        break missingId;
      }

      id = R.id.guide_agree_text;
      TextView guideAgreeText = rootView.findViewById(id);
      if (guideAgreeText == null) {
        break missingId;
      }

      id = R.id.guide_indicator;
      // The lookup is typed by the receiving variable. A view with this id that is not a
      // SlidingIndicator throws ClassCastException instead of the missing-view exception.
      SlidingIndicator guideIndicator = rootView.findViewById(id);
      if (guideIndicator == null) {
        break missingId;
      }

      id = R.id.guide_view_pager;
      ViewPager2 guideViewPager = rootView.findViewById(id);
      if (guideViewPager == null) {
        break missingId;
      }

      id = R.id.guide_wx_login;
      LinearLayout guideWxLogin = rootView.findViewById(id);
      if (guideWxLogin == null) {
        break missingId;
      }

      // The root is cast, so page_guide must have a ConstraintLayout as its top element.
      return new PageGuideBinding((ConstraintLayout) rootView, guideAgreeImg, guideAgreeLayout,
          guideAgreePreText, guideAgreeText, guideIndicator, guideViewPager, guideWxLogin);
    }
    // Converts the failing numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
