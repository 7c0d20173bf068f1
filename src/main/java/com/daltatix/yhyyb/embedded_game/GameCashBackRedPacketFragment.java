/*
 * Shows the cash-back page as a full-screen web dialog and, when it was opened from a game,
 * reports its closing to EmbedGameManager with the tag it was shown under. showFragment packs the
 * page URL and options into the arguments, onStart stretches the dialog window, and onDismiss
 * reads fromGame and showTag back from those same arguments.
 */
package com.daltatix.yhyyb.embedded_game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talratra.guang.support.cpl.web.WebDialogFragment;

import unnamed.AppConstants2;
import unnamed.EmbedGameManager;
import unnamed.NavigationHelper;

/**
 * 游戏返现红包界面，WebDialogFragment 实现
 */
public class GameCashBackRedPacketFragment extends WebDialogFragment {

	/**
	 * @param fromGame 是否从小游戏展示
	 */
	public static void showFragment(Context context, boolean fromGame, String showTag) {
		// Only a FragmentActivity has a support FragmentManager to host the dialog; for any other
		// context the call does nothing.
		if (context instanceof FragmentActivity) {
			FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			// The URL carries the signed common parameters, formatted into the cash-back
			// page template.
			String htmlUrl = NavigationHelper.formatUrl(AppConstants2.CASH_BACK_URL, NavigationHelper.buildSignedParams(context));
			GameCashBackRedPacketFragment dialogFragment = new GameCashBackRedPacketFragment();
			Bundle argument = new Bundle();
			argument.putString("htmlUrl", htmlUrl);
			// This class never reads htmlUrl, width, height or isCanceledOnTouchOutside; only
			// fromGame and showTag are read back, in onDismiss.
			argument.putInt("width", 0);
			argument.putInt("height", 0);
			argument.putBoolean("isCanceledOnTouchOutside", false);
			argument.putBoolean("fromGame", fromGame);
			argument.putString("showTag", showTag);
			dialogFragment.setArguments(argument);
			dialogFragment.show(fragmentManager, GameCashBackRedPacketFragment.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		boolean fromGame = arguments.getBoolean("fromGame", false);
		// Example: showFragment(ctx, true, "a") leads to onCashBackDismissed("a") when the dialog
		// closes, while fromGame false skips the callback. A missing showTag is passed as an empty
		// string.
		if (fromGame) {
			String showTag = arguments.getString("showTag", "");
			EmbedGameManager.getInstance().onCashBackDismissed(showTag);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The window is resized only after super.onStart, and only when a dialog exists; with no
		// dialog nothing is changed.
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

}
