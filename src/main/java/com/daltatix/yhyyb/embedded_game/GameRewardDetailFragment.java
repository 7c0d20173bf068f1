/*
 * Shows the reward page for a given reward amount as a full-screen web dialog that closes on an
 * outside touch. It tells EmbedGameManager when a first-play reward dialog is dismissed.
 * showFragment builds the URL and arguments, onStart fills the window, and onDismiss reads
 * isGameFirst and showTag back from the arguments set there.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talratra.guang.support.cpl.web.WebDialogFragment;

import unnamed.AppConstants2;
import unnamed.EmbedGameManager;
import unnamed.NavigationHelper;

/**
 * 游戏领奖界面，WebDialogFragment 实现
 */
public class GameRewardDetailFragment extends WebDialogFragment {

	public static void showFragment(Context context, int reward, @NonNull String gameAppId, @NonNull String gameAppName, boolean isGameFirst, String showTag) {
		if (context instanceof FragmentActivity) {
			FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			// The reward value is formatted into the page template together with the signed common
			// parameters.
			String htmlUrl = NavigationHelper.formatUrl(AppConstants2.PRODUCT_REWARD_URL, reward, NavigationHelper.buildSignedParams(context));
			if (isGameFirst) {
				// The suffix begins with &, so it relies on the formatted URL already having a
				// query part. For example, a URL ending in ?r=5 becomes ?r=5&action=first.
				htmlUrl = htmlUrl + "&action=first";
			}
			GameRewardDetailFragment dialogFragment = new GameRewardDetailFragment();
			Bundle argument = new Bundle();
			argument.putString("htmlUrl", htmlUrl);
			argument.putInt("width", 0);
			argument.putInt("height", 0);
			argument.putBoolean("isCanceledOnTouchOutside", true);
			argument.putBoolean("isGameFirst", isGameFirst);
			argument.putString("showTag", showTag);
			dialogFragment.setArguments(argument);
			dialogFragment.show(fragmentManager, GameRewardDetailFragment.class.getSimpleName());
		}
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		boolean isGameFirst = arguments.getBoolean("isGameFirst", false);
		// Only a first-play dialog triggers onRewardDetailDismissed, with an empty tag if none was
		// stored. When the arguments are missing, the callback is skipped entirely.
		if (isGameFirst) {
			String showTag = arguments.getString("showTag", "");
			EmbedGameManager.getInstance().onRewardDetailDismissed(showTag);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setGravity(Gravity.CENTER);
		}
	}
}
