/*
 * Shows one full-width popup offering to resume an embedded game and keeps it in a static weak
 * reference, so opening a new one first closes the old one. show builds the popup and stores it;
 * hide dismisses whatever that reference holds and clears it. Both buttons and the null-game case
 * close it through hide. After the popup appears, onCreate binds the game row and the two buttons,
 * and doAfterShow sends an exposure event.
 */
package com.daltatix.yhyyb.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.DialogEmbedGameBinding;

import java.lang.ref.WeakReference;

import unnamed.EmbedGameManager;
import unnamed.EventTracker;
import unnamed.GameBean;
import unnamed.GameItemHelper;
import unnamed.NavigationHelper;
import unnamed.UserStatus;

@SuppressLint("ViewConstructor")
public class EmbedGameDialog extends CenterPopupView {
    /**
     * Holds the popup most recently opened by show, or null once hide has run; the weak reference
     * does not keep a dismissed popup alive.
     */
    private static WeakReference<BasePopupView> weakDialog;

    private final GameBean gameBean;
    private DialogEmbedGameBinding binding;

    /**
     * Any earlier popup is closed before the new one is built. Back presses and outside touches
     * are turned off, so only the buttons or hide can close it.
     */
    public static void show(Context context, GameBean gameBean) {
        if (weakDialog != null) {
            hide();
        }
        BasePopupView dialog = new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new EmbedGameDialog(context, gameBean))
                .show();
        weakDialog = new WeakReference<>(dialog);
    }

    /**
     * Can be called again and again. The reference is cleared even when its popup has already been
     * collected.
     */
    public static void hide() {
        if (weakDialog == null) {
            return;
        }
        BasePopupView dialog = weakDialog.get();
        if (dialog != null) {
            dialog.dismiss();
        }
        weakDialog = null;
    }

    public EmbedGameDialog(@NonNull Context context, GameBean gameBean) {
        super(context);
        this.gameBean = gameBean;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_embed_game;
    }

    @Override
    public int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no game there is nothing to show, so the popup closes itself through the shared
        // static reference.
        if (gameBean == null) {
            hide();
            return;
        }
        binding = DialogEmbedGameBinding.bind(contentView);
        binding.tvPlayMore.setOnClickListener(v -> {
            hide();
            EventTracker.newEvent("click")
                    .putString("view", "frame_continue_game")
                    .putString("button", "button_more_game")
                    .send();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Taps on the continue button closer than 500 ms apart are ignored, so one tap cannot
        // launch the game twice.
        ClickUtils.applySingleDebouncing(binding.tvContinueGame, 500, this::onContinueGameClicked);
        // The flag is set before bindDetail, so the row is bound in its playing state.
        gameBean.isPlaying = true;
        GameItemHelper.bindDetail(-1, binding.guideItemGame, gameBean, NavigationHelper.createHiddenMediaController(getContext()));
        UserStatus.getInstance().syncEmbedStatus();
    }

    @SensorsDataInstrumented
    private void onContinueGameClicked(View view) {
        if (gameBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Both values are read before hide runs and are used for the log, the launch and the click
        // event.
        String appId = gameBean.appId;
        String gameName = gameBean.appName;

        EventTracker.trackWzEvent("二次启动内嵌游戏弹窗，打开内嵌游戏，gameAppId：" + appId + "gameName：" + gameName);
        // The game is launched first, and only then is the popup closed.
        EmbedGameManager.getInstance().launchGame(appId, gameName);
        hide();

        EventTracker.newEvent("click")
                .putString("view", "frame_continue_game")
                .putString("button", "button_game_continue")
                .putString("embed_app_id", gameBean.appId)
                .putString("embed_app_name", gameBean.appName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
        EventTracker.newEvent("ball")
                .putString("frame", "frame_continue_game")
                .putString("embed_app_id", gameBean.appId)
                .putString("embed_app_name", gameBean.appName)
                .send();
    }
}
