/*
 * Shows a full-screen dialog that recommends one game at a time from a list and lets the user open
 * it, switch to the next one, or close. show hands the list over through the static tempGameList,
 * which onCreate moves into the instance's gameList. show also keeps a weak reference in the
 * static dialog, so dissmiss can close the current instance from anywhere. onViewCreated wires the
 * buttons, schedules the close button to appear after three seconds and renders the first game.
 * currentIndex then walks the list as the user switches, and getCurrent turns an out-of-range
 * index into null.
 */
package com.daltatix.yhyyb.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogGameRecommendBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.GameBean;
import unnamed.GameItemHelper;
import unnamed.NavigationHelper;
import unnamed.GameRecommendHelper;

public class GameRecommendDialogFragment extends DialogFragment {
    /**
     * Holds the one registered instance; being weak, the static field does not keep a dismissed
     * fragment reachable.
     */
    private static WeakReference<GameRecommendDialogFragment> dialog;
    /**
     * Set by show and consumed by the next onCreate; null at all other times.
     */
    private static List<GameBean> tempGameList;
    private DialogGameRecommendBinding binding;
    private List<GameBean> gameList = new ArrayList<>();
    /**
     * Index into gameList of the game on screen; reset to 0 in onViewCreated.
     */
    private int currentIndex = 0;

    // Shows the close button once the delay has passed
    private final Runnable closeVisiableRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the view is destroyed, and these two checks keep it from
            // touching a view that is gone.
            if (getView() == null)
                return;
            if (binding == null)
                return;
            binding.ivClose.setVisibility(View.VISIBLE);
        }
    };

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        // With an empty list there is nothing to open, but the click is still tracked before
        // returning.
        GameBean bean = getCurrent();
        if (bean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        NavigationHelper.launchTaskDetail(getContext(), bean.gameId + "", "frame_game_recommend");
        GameRecommendHelper.getInstance().onGameOpened();
        // bean is already in hand for the event below, and gameList belongs to this instance, so
        // dismissing first does not affect the tracking.
        dissmiss();
        EventTracker.newEvent("click")
                .putString("view", "frame_game_recommend")
                .putString("button", "button_that_it")
                .putString("app_name", bean.gameName)
                .putString("app_package_name", bean.packageName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSwitchClick(View view) {
        // Wraps around: with three games the index goes 0, 1, 2, 0. With an empty list it lands on
        // 0, getCurrent returns null, and nothing is rendered or tracked.
        currentIndex = currentIndex + 1;
        if (currentIndex >= gameList.size()) {
            currentIndex = 0;
        }
        // Passes false because switching sends no exposure event; only the first render does.
        showOneGame(false);
        GameBean bean = getCurrent();
        if (bean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        EventTracker.newEvent("click")
                .putString("view", "frame_game_recommend")
                .putString("button", "button_donot_like")
                .putString("app_name", bean.gameName)
                .putString("app_package_name", bean.packageName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static so helpers and click handlers can close whichever instance is registered; clearing
     * the reference makes repeat calls no-ops. An instance its screen's recreation left behind is
     * no longer added, and there is nothing to close.
     */
    public static void dissmiss() {
        if (dialog == null)
            return;
        GameRecommendDialogFragment f = dialog.get();
        if (f != null && f.isAdded()) {
            f.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Closes before reading the current game, which still works because dismissal leaves
        // gameList untouched.
        dissmiss();
        GameBean bean = getCurrent();
        if (bean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        EventTracker.newEvent("click")
                .putString("view", "frame_game_recommend")
                .putString("button", "button_close")
                .putString("app_name", bean.gameName)
                .putString("app_package_name", bean.packageName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGameItemClick(View view) {
        // Closes this instance directly; unlike dissmiss it leaves the static reference set, and a
        // later dissmiss then finds isAdded false.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private GameBean getCurrent() {
        // An index at or past the end, including index 0 on an empty list, yields null, and every
        // caller returns early on it.
        if (currentIndex >= gameList.size()) {
            return null;
        }
        return gameList.get(currentIndex);
    }

    public static void show(FragmentManager fm, List<GameBean> games) {
        // Closes any earlier instance first so that only one recommendation dialog stays
        // registered.
        if (dialog != null) {
            dissmiss();
        }
        GameRecommendDialogFragment f = new GameRecommendDialogFragment();
        // onCreate later clears this same list object, so the caller's list is empty once the
        // dialog is created.
        tempGameList = games;
        // show commits its transaction asynchronously, so onCreate runs later, after both statics
        // are set.
        f.show(fm, GameRecommendDialogFragment.class.getSimpleName());
        dialog = new WeakReference<>(f);
    }

    private void showOneGame(boolean trackExposure) {
        GameBean bean = getCurrent();
        if (bean == null)
            return;
        // Marks the bean as exposed and binds it into the item view at position -1; tapping that
        // item closes the dialog through onGameItemClick.
        bean.exposed = true;
        GameItemHelper.bindItem(-1, binding.guideItemGame, bean
                , NavigationHelper.createHiddenMediaController(getContext()), view -> {
                    onGameItemClick(view);
                });
        if (trackExposure) {
            EventTracker.newEvent("ball")
                    .putString("frame", "frame_game_recommend")
                    .putString("app_name", bean.gameName)
                    .putString("app_package_name", bean.packageName)
                    .send();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Drops the pending close-button reveal so that it does not run after dismissal.
        ThreadUtils.getMainHandler().removeCallbacks(closeVisiableRunnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the handed-off games into this instance and releases the static. After a
        // recreation tempGameList is null, gameList stays empty, and onViewCreated dismisses at
        // once.
        if (tempGameList != null) {
            gameList.clear();
            gameList.addAll(tempGameList);
            tempGameList.clear();
            tempGameList = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogGameRecommendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window full-screen, transparent and centred; neither the back key nor an
            // outside tap cancels it, so it closes only through its buttons or the item tap.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no games the dialog closes immediately, still notifying the fragment tracker before
        // returning.
        if (gameList.isEmpty()) {
            dismissAllowingStateLoss();
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        binding.tvSwitch.setText(Html.fromHtml("<u>不喜欢，换一个</u>"));

        // Confirm and switch ignore taps within 500 ms of the previous one; the close button has
        // no debouncing.
        ClickUtils.applySingleDebouncing(binding.tvConfirm, 500, (v) -> {
            onConfirmClick(v);
        });
        ClickUtils.applySingleDebouncing(binding.tvSwitch, 500, (v) -> {
            onSwitchClick(v);
        });
        binding.ivClose.setOnClickListener(v -> {
            onCloseClick(v);
        });
        // The close button is revealed 3000 ms after the view is created.
        ThreadUtils.runOnUiThreadDelayed(closeVisiableRunnable, 3000);
        currentIndex = 0;
        // Passes true so that the first render sends the exposure event.
        showOneGame(true);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
