/*
 * Overlays a guide that highlights the first game from HomeVm and lets the user play it, or tap
 * the game item to leave the guide. Callers create the view, may call setGuideOffset, and then
 * call showGuide with the layout to add it to. The offset must be set before showGuide, because
 * showGuide reads it while laying out the view. Both click paths record the guide as shown through
 * UserStatus and remove the view with dismiss.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogGuideBinding;

import unnamed.EventTracker;
import unnamed.GameBean;
import unnamed.GameItemHelper;
import unnamed.EmbedGameManager;
import unnamed.NavigationHelper;
import unnamed.UserStatus;
import unnamed.GameRecommendHelper;

public class GuideDialogView extends FrameLayout {
    private final DialogGuideBinding binding;
    /**
     * Only second is read, as the highlighted item's top margin in pixels.
     */
    private Pair<Integer, Integer> guideOffset;

    public GuideDialogView(@NonNull Context context) {
        super(context);
        binding = DialogGuideBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @SensorsDataInstrumented
    private void onGuideClick(View view) {
        UserStatus.getInstance().markBallGameListGuideShown();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGamePlayClick(GameBean gameBean, View view) {
        // Embedded games launch in place. Other games open task detail tagged from_game_list_a and
        // notify GameRecommendHelper, which the embedded path does not.
        if (gameBean.isEmbedGame()) {
            EventTracker.trackWzEvent("游戏列表直接打开内嵌游戏，gameAppId：" + gameBean.appId
                    + "gameName：" + gameBean.gameName);
            EmbedGameManager.getInstance().launchGame(gameBean.appId, gameBean.gameName);
        } else {
            NavigationHelper.launchTaskDetail(getContext(), gameBean.gameId + "", "from_game_list_a");
            GameRecommendHelper.getInstance().onGameOpened();
        }
        // Recorded on either path, so the guide counts as shown whichever kind of game was
        // started.
        UserStatus.getInstance().markBallGameListGuideShown();
        EventTracker.newEvent("click")
                .putString("app_package_name", gameBean.packageName)
                .putString("app_name", gameBean.gameName)
                .putString("button", "button_game_try")
                .putString("view", "view_game_list_a")
                .send();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void dismiss() {
        // Hides the view and detaches it; when it was never added, as when showGuide returns
        // early, only the visibility change takes effect.
        setVisibility(View.GONE);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public GuideDialogView setGuideOffset(Pair<Integer, Integer> offset) {
        this.guideOffset = offset;
        return this;
    }

    public void showGuide(FrameLayout layout) {
        // Clones the guide's constraints, pins the item container's top to the parent's top (id 0
        // is the parent) with the offset as its margin, and applies the result; an offset of (0,
        // 240) puts the container 240 px below the top. Without an offset, the layout's own
        // constraints stay.
        if (guideOffset != null) {
            int topOffset = guideOffset.second;
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.guideView);
            set.connect(binding.guideItemContainer.getId(), ConstraintSet.TOP, 0,
                    ConstraintSet.TOP, topOffset);
            set.applyTo(binding.guideView);
        }

        // The first game comes from HomeVm looked up on the host activity, so any other context
        // cannot supply one and the guide is not shown.
        if (!(getContext() instanceof FragmentActivity)) {
            dismiss();
            return;
        }
        FragmentActivity hostActivity = ((FragmentActivity) getContext());

        GameBean bean = HomeVm.get(hostActivity).getFirstGameBean();
        // With no first game the guide is dropped before it is added to layout.
        if (bean == null) {
            dismiss();
            return;
        }
        bean.exposed = true;
        GameItemHelper.bindItem(-1, binding.guideItemGame, bean
                , NavigationHelper.createHiddenMediaController(getContext()), view -> {
                    onGuideClick(view);
                });
        binding.guidePlayView.setOnClickListener(v -> {
            onGamePlayClick(bean, v);
        });
        // Swallows taps on the overlay so they do not reach the views below
        binding.getRoot().setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Added only after every check passes, so a showGuide that returns early leaves layout
        // unchanged.
        layout.addView(this);
    }
}
