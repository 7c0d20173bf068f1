/*
 * Receives the broadcast sent once a home-screen game shortcut has been pinned. For the matching
 * action with a non-empty game id and name, it shows a confirmation toast and passes the game and
 * its source to ShortcutHelper.createPinnedShortcut.
 */
package com.daltatix.yhyyb.embedded_game.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import unnamed.Logger2;
import unnamed.ShortcutHelper;

/**
 * 在此处接收创建桌面快捷方式广播
 */
public class PinGameShortcutReceiver extends BroadcastReceiver {

	/**
	 * 创建快捷方式完成action
	 */
	public static final String SHORTCUT_COMPLETE_ACTION = "com.daltatix.yhyyb.game.bussiness.pin.shortcut.complete";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The analytics helper is called before any check, so it also sees broadcasts that are
		// then ignored.
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		if (context == null) {
			return;
		}
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (!Objects.equals(action, SHORTCUT_COMPLETE_ACTION)) {
			return;
		}
		String gameAppId = intent.getStringExtra("gameAppId");
		String gameAppName = intent.getStringExtra("gameAppName");
		// StringUtils.isEmpty treats null and "" alike, so both extras must be present and
		// non-empty. A missing from extra becomes "".
		if (!StringUtils.isEmpty(gameAppId) && !StringUtils.isEmpty(gameAppName)) {
			Logger2.log("Wan", "游戏快捷方式添加成功，" + "gameAppId：" + gameAppId + "gameAppName：" + gameAppName);
			ToastUtils.showShort(gameAppName + "已添加到桌面");
			ShortcutHelper.createPinnedShortcut(gameAppId, gameAppName, StringUtils.null2Length0(intent.getStringExtra("from")));
		}
	}
}
