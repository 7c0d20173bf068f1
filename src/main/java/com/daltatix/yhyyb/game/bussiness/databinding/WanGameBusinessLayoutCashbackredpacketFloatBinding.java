/*
 * Inflates a layout straight into a given parent and binds the CashBackRedPacketDragViewLayout
 * found by ID dragView. The parent becomes the binding's root. bind looks for dragView anywhere
 * inside the parent and throws a NullPointerException naming the ID when it is absent.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.CashBackRedPacketDragViewLayout;

public final class WanGameBusinessLayoutCashbackredpacketFloatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CashBackRedPacketDragViewLayout dragView;

  private WanGameBusinessLayoutCashbackredpacketFloatBinding(@NonNull View rootView,
      @NonNull CashBackRedPacketDragViewLayout dragView) {
    this.rootView = rootView;
    this.dragView = dragView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutCashbackredpacketFloatBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message parent before inflating, so a null parent
    // leaves nothing half-built.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, inflate adds the new views to parent immediately.
    inflater.inflate(R.layout.wan_game_business_layout_cashbackredpacket_float, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutCashbackredpacketFloatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the view with this ID is not a CashBackRedPacketDragViewLayout, the assignment throws
      // ClassCastException instead of reaching the break.
      id = R.id.dragView;
      CashBackRedPacketDragViewLayout dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutCashbackredpacketFloatBinding(rootView, dragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
