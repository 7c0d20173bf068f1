/*
 * Gives typed access to the 25 child views of the page_test layout: 14 TextViews, 8 EditTexts, 2
 * RadioButtons and 1 RadioGroup, under a LinearLayout root. Both inflate overloads build the tree
 * and pass its root to bind. bind looks up each id in alphabetical field order and builds the
 * binding only after every lookup returns a view. The first absent id stops the lookups and
 * becomes the subject of a NullPointerException. The instance holds no other state, and every
 * field is fixed at construction.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

public final class PageTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView testClip;

  @NonNull
  public final TextView testDebug;

  @NonNull
  public final EditText testH5;

  @NonNull
  public final TextView testH5Skip;

  @NonNull
  public final TextView testHost;

  @NonNull
  public final RadioButton testHostOfficial;

  @NonNull
  public final RadioGroup testHostRg;

  @NonNull
  public final RadioButton testHostTest;

  @NonNull
  public final TextView testNullPointExecption;

  @NonNull
  public final TextView testReward;

  @NonNull
  public final EditText testShareContent;

  @NonNull
  public final TextView testShareQq;

  @NonNull
  public final EditText testShareTitle;

  @NonNull
  public final EditText testShareUrl;

  @NonNull
  public final EditText testShareUrlImg;

  @NonNull
  public final TextView testShareWx;

  @NonNull
  public final TextView testShareWxMoment;

  @NonNull
  public final EditText testStore;

  @NonNull
  public final EditText testStoreKey;

  @NonNull
  public final TextView testStoreSearch;

  @NonNull
  public final TextView testStoreSkip;

  @NonNull
  public final TextView testUserType;

  @NonNull
  public final TextView testWithdraw;

  @NonNull
  public final TextView testWxSkip;

  @NonNull
  public final EditText testWxSourceId;

  /**
   * Because many parameters share a type, such as the 14 TextViews, swapping two arguments of the
   * same type would still compile and silently bind the wrong view to a field; the order must
   * follow the declaration order used in bind.
   */
  private PageTestBinding(@NonNull LinearLayout rootView, @NonNull TextView testClip,
      @NonNull TextView testDebug, @NonNull EditText testH5, @NonNull TextView testH5Skip,
      @NonNull TextView testHost, @NonNull RadioButton testHostOfficial,
      @NonNull RadioGroup testHostRg, @NonNull RadioButton testHostTest,
      @NonNull TextView testNullPointExecption, @NonNull TextView testReward,
      @NonNull EditText testShareContent, @NonNull TextView testShareQq,
      @NonNull EditText testShareTitle, @NonNull EditText testShareUrl,
      @NonNull EditText testShareUrlImg, @NonNull TextView testShareWx,
      @NonNull TextView testShareWxMoment, @NonNull EditText testStore,
      @NonNull EditText testStoreKey, @NonNull TextView testStoreSearch,
      @NonNull TextView testStoreSkip, @NonNull TextView testUserType,
      @NonNull TextView testWithdraw, @NonNull TextView testWxSkip,
      @NonNull EditText testWxSourceId) {
    this.rootView = rootView;
    this.testClip = testClip;
    this.testDebug = testDebug;
    this.testH5 = testH5;
    this.testH5Skip = testH5Skip;
    this.testHost = testHost;
    this.testHostOfficial = testHostOfficial;
    this.testHostRg = testHostRg;
    this.testHostTest = testHostTest;
    this.testNullPointExecption = testNullPointExecption;
    this.testReward = testReward;
    this.testShareContent = testShareContent;
    this.testShareQq = testShareQq;
    this.testShareTitle = testShareTitle;
    this.testShareUrl = testShareUrl;
    this.testShareUrlImg = testShareUrlImg;
    this.testShareWx = testShareWx;
    this.testShareWxMoment = testShareWxMoment;
    this.testStore = testStore;
    this.testStoreKey = testStoreKey;
    this.testStoreSearch = testStoreSearch;
    this.testStoreSkip = testStoreSkip;
    this.testUserType = testUserType;
    this.testWithdraw = testWithdraw;
    this.testWxSkip = testWxSkip;
    this.testWxSourceId = testWxSourceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the caller is responsible for placing
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's root, which bind needs. The manual addView below means a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.page_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    // Each assignment from findViewById casts to the declared type, so a view of the wrong class
    // also fails here: if test_h5 were a plain TextView, assigning it to the EditText local would
    // throw ClassCastException rather than the missing-view exception. A view of a subclass, such
    // as an EditText under a TextView id, passes.
    missingId: {
      id = R.id.test_clip;
      TextView testClip = rootView.findViewById(id);
      if (testClip == null) {
        break missingId;
      }

      id = R.id.test_debug;
      TextView testDebug = rootView.findViewById(id);
      if (testDebug == null) {
        break missingId;
      }

      id = R.id.test_h5;
      EditText testH5 = rootView.findViewById(id);
      if (testH5 == null) {
        break missingId;
      }

      id = R.id.test_h5_skip;
      TextView testH5Skip = rootView.findViewById(id);
      if (testH5Skip == null) {
        break missingId;
      }

      id = R.id.test_host;
      TextView testHost = rootView.findViewById(id);
      if (testHost == null) {
        break missingId;
      }

      id = R.id.test_host_official;
      RadioButton testHostOfficial = rootView.findViewById(id);
      if (testHostOfficial == null) {
        break missingId;
      }

      // The group is looked up after its two buttons only because of the alphabetical order.
      // findViewById does not depend on how the views are nested, so the order affects only which
      // id is reported first.
      id = R.id.test_host_rg;
      RadioGroup testHostRg = rootView.findViewById(id);
      if (testHostRg == null) {
        break missingId;
      }

      id = R.id.test_host_test;
      RadioButton testHostTest = rootView.findViewById(id);
      if (testHostTest == null) {
        break missingId;
      }

      id = R.id.test_null_point_execption;
      TextView testNullPointExecption = rootView.findViewById(id);
      if (testNullPointExecption == null) {
        break missingId;
      }

      id = R.id.test_reward;
      TextView testReward = rootView.findViewById(id);
      if (testReward == null) {
        break missingId;
      }

      id = R.id.test_share_content;
      EditText testShareContent = rootView.findViewById(id);
      if (testShareContent == null) {
        break missingId;
      }

      id = R.id.test_share_qq;
      TextView testShareQq = rootView.findViewById(id);
      if (testShareQq == null) {
        break missingId;
      }

      id = R.id.test_share_title;
      EditText testShareTitle = rootView.findViewById(id);
      if (testShareTitle == null) {
        break missingId;
      }

      id = R.id.test_share_url;
      EditText testShareUrl = rootView.findViewById(id);
      if (testShareUrl == null) {
        break missingId;
      }

      id = R.id.test_share_url_img;
      EditText testShareUrlImg = rootView.findViewById(id);
      if (testShareUrlImg == null) {
        break missingId;
      }

      id = R.id.test_share_wx;
      TextView testShareWx = rootView.findViewById(id);
      if (testShareWx == null) {
        break missingId;
      }

      id = R.id.test_share_wx_moment;
      TextView testShareWxMoment = rootView.findViewById(id);
      if (testShareWxMoment == null) {
        break missingId;
      }

      id = R.id.test_store;
      EditText testStore = rootView.findViewById(id);
      if (testStore == null) {
        break missingId;
      }

      id = R.id.test_store_key;
      EditText testStoreKey = rootView.findViewById(id);
      if (testStoreKey == null) {
        break missingId;
      }

      id = R.id.test_store_search;
      TextView testStoreSearch = rootView.findViewById(id);
      if (testStoreSearch == null) {
        break missingId;
      }

      id = R.id.test_store_skip;
      TextView testStoreSkip = rootView.findViewById(id);
      if (testStoreSkip == null) {
        break missingId;
      }

      id = R.id.test_user_type;
      TextView testUserType = rootView.findViewById(id);
      if (testUserType == null) {
        break missingId;
      }

      id = R.id.test_withdraw;
      TextView testWithdraw = rootView.findViewById(id);
      if (testWithdraw == null) {
        break missingId;
      }

      id = R.id.test_wx_skip;
      TextView testWxSkip = rootView.findViewById(id);
      if (testWxSkip == null) {
        break missingId;
      }

      id = R.id.test_wx_source_id;
      EditText testWxSourceId = rootView.findViewById(id);
      if (testWxSourceId == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; rootView must itself be a LinearLayout or the
      // cast throws.
      return new PageTestBinding((LinearLayout) rootView, testClip, testDebug, testH5, testH5Skip,
          testHost, testHostOfficial, testHostRg, testHostTest, testNullPointExecption, testReward,
          testShareContent, testShareQq, testShareTitle, testShareUrl, testShareUrlImg, testShareWx,
          testShareWxMoment, testStore, testStoreKey, testStoreSearch, testStoreSkip, testUserType,
          testWithdraw, testWxSkip, testWxSourceId);
    }
    // The message carries the full resource name, so a failure on test_store_key reports that
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
