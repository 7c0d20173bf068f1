/*
 * Launch screen built on AbstractActivity: initView hides the banner and tag, and initData records
 * the start and asks ConfigHelper to refresh. next, called back from that refresh, picks the
 * following screen and finishes the splash.
 */
package com.daltatix.yhyyb.splash;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.biz.base.page.AbstractActivity;
import com.daltatix.yhyyb.databinding.PageSplashBinding;
import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;

import unnamed.ConfigHelper;
import unnamed.UserStatus;

/**
 * Start screen: counts the launch, fetches the A/B groups, then goes on to the guide when nobody
 * is signed in, else to home (with the game when started from a game shortcut).
 */
public class SplashActivity extends AbstractActivity<PageSplashBinding> {
    private static final String EXTRA_GAME_APP_ID = "gameAppId";
    private static final String EXTRA_GAME_NAME = "gameName";

    public static void launchWithGame(Context context, @NonNull String appId, @NonNull String gameName) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_GAME_APP_ID, appId);
        intent.putExtra(EXTRA_GAME_NAME, gameName);
        // NEW_TASK lets a non-activity context, such as the application context, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public PageSplashBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        return PageSplashBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initView() {
        binding.banner.setVisibility(View.GONE);
        binding.tvEcpmTag.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        UserStatus.getInstance().incrementStartCount();
        UserStatus.getInstance().recordAppLaunch();
        // next is passed as a method reference, so the refresh decides when, and whether,
        // navigation happens.
        ConfigHelper.refresh(getApplicationContext(), this::next);
    }

    private void next() {
        // The refresh can answer after the user has left the screen; a finishing activity then
        // starts nothing.
        if (isFinishing()) {
            return;
        }
        String appId = getIntent().getStringExtra(EXTRA_GAME_APP_ID);
        String gameName = getIntent().getStringExtra(EXTRA_GAME_NAME);
        // Without a WeChat login result the user goes to the guide even when a game was requested,
        // and that game is dropped.
        if (UserStatus.getInstance().getWxLoginResult() == null) {
            GuideActivity.launch(this);
        } else if (appId != null && gameName != null) {
            HomeActivity.launchWithGame(this, appId, gameName);
        } else {
            HomeActivity.launch(this);
        }
        // Finishing in every branch keeps the splash out of the back stack.
        finish();
    }
}
