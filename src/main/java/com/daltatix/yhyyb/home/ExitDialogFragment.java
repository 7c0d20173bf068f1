/*
 * Shows a confirm-exit dialog with a highlighted prompt and three buttons. Close and cancel only
 * dismiss it, while confirm dismisses it and finishes every activity through ActivityUtils.
 * onViewCreated sends an exposure event and wires the buttons. Close and cancel each send a click
 * event naming their button. The lifecycle and visibility overrides pass each change on to
 * FragmentTrackHelper for page tracking.
 */
package com.daltatix.yhyyb.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogExitBinding;

import unnamed.EventTracker;

public class ExitDialogFragment extends DialogFragment {
    private DialogExitBinding binding;

    /**
     * Shows a new instance under a fixed tag. It does not check for an instance already showing.
     */
    public static void show(FragmentManager fragmentManager) {
        ExitDialogFragment dialogFragment = new ExitDialogFragment();
        dialogFragment.show(fragmentManager, "ExitDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogExitBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The window background is set to transparent in onStart, once the dialog window exists, so
     * only the layout's own background is visible. getDialog returns null when the fragment is not
     * shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so the exposure event is sent again whenever the view is
        // rebuilt.
        EventTracker.newEvent("ball")
                .putString("frame", "frame_retention")
                .send();
        // The string is parsed as HTML so the font tag colours the second half of the prompt.
        binding.exitTipText.setText(Html.fromHtml("还有更多<font color='#FF5100'>现金奖励可赚取</font>"));
        binding.exitCloseImg.setOnClickListener(v -> onCloseClicked(v));
        binding.exitCancelText.setOnClickListener(v -> onCancelClicked(v));
        binding.exitConfirmText.setOnClickListener(v -> onConfirmClicked(v));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * dismissAllowingStateLoss still closes the dialog after the host has saved its state, where a
     * plain dismiss would throw.
     */
    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();

        EventTracker.newEvent("click")
                .putString("view", "frame_retention")
                .putString("button", "button_close")
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Behaves the same as close; the two differ only in the button name in the click event.
     */
    @SensorsDataInstrumented
    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();

        EventTracker.newEvent("click")
                .putString("view", "frame_retention")
                .putString("button", "button_money_continue")
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike close and cancel, sends no click event of its own before finishing all activities.
     */
    @SensorsDataInstrumented
    private void onConfirmClicked(View view) {
        dismissAllowingStateLoss();
        ActivityUtils.finishAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each override below calls super first and then reports the same state change to the page
     * tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
