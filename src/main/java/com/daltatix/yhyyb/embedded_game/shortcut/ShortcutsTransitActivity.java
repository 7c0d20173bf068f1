/*
 * Acts as an invisible hop for desktop game shortcut taps. It reads the game id and name from the
 * launching or new intent and routes the tap, on a later main-thread turn, by what is already in
 * the activity stack. An existing HomeActivity opens the game directly; otherwise the game is
 * handed to SplashActivity. A click event is sent in both cases, and the activity then finishes
 * itself.
 */
package com.daltatix.yhyyb.embedded_game.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.splash.SplashActivity;

import unnamed.EmbedGameManager;
import unnamed.EventTracker;
import unnamed.Logger2;

/**
 * 专门处理桌面图标点击事件
 */
public class ShortcutsTransitActivity extends AppCompatActivity {

	/**
	 * 处理参数信息
	 */
	private void handleIntent(Intent intent) {
		Logger2.log("Wan", "ShortcutsTransitActivity-处理intent事件");
		String gameAppId = intent.getStringExtra("gameAppId");
		String gameAppName = intent.getStringExtra("gameName");
		// The name is read from the gameName extra; if it or gameAppId is missing, the activity
		// just closes.
		if (gameAppId == null || gameAppName == null) {
			Logger2.log("Wan", "ShortcutsTransitActivity-参数缺失。。。");
			finish();
			return;
		}
		Logger2.log("Wan", "ShortcutsTransitActivity, gameAppId:" + gameAppId + "gameUrl:" + gameAppName);
		// While SplashActivity is in the stack, the tap is dropped without opening the game or
		// sending a click event.
		if (ActivityUtils.isActivityExistsInStack(SplashActivity.class)) {
			Logger2.log("Wan", "ShortcutsTransitActivity-启动页在栈内，不处理");
			finish();
			return;
		}
		if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
			Logger2.log("Wan", "ShortcutsTransitActivity-存在首页，直接打开小游戏");
			// Activities above HomeActivity are finished, keeping HomeActivity itself, before the
			// game is opened on top of it.
			ActivityUtils.finishToActivity(HomeActivity.class, false);
			EmbedGameManager.getInstance().openGame(gameAppId, gameAppName);
		} else {
			Logger2.log("Wan", "ShortcutsTransitActivity-不存在首页需要初始化，先跳转到启动页");
			SplashActivity.launchWithGame(this, gameAppId, gameAppName);
		}
		markShortcutsClick(gameAppId, gameAppName);
		finish();
	}

	private void executeIntentData(Intent intent) {
		if (intent == null) {
			finish();
			return;
		}
		// Handling is posted to the decor view so it runs after onCreate or onNewIntent returns;
		// each delivered intent is captured by its own lambda.
		getWindow().getDecorView().post(() -> {
			handleIntent(intent);
		});
	}

	private void markShortcutsClick(String gameAppId, String gameName) {
		EventTracker.newEvent("click")
				.putString("button", "button_desktop_game")
				.putString("app_id", gameAppId)
				.putString("app_name", gameName)
				.putString("embed_app_id", gameAppId)
				.putString("embed_app_name", gameName)
				.send();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_launch_dispatch);
		executeIntentData(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		executeIntentData(intent);
	}

	@Override
	public void finish() {
		// Requests no transition animation, so the hop is not visible when the activity closes.
		overridePendingTransition(0, 0);
		super.finish();
	}
}
