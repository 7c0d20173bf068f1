/*
 * Builds and shows a two-button alert on the given activity; the caller supplies the texts and the
 * action each choice runs.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** Tells why a permission is needed: confirm (go to settings) or cancel, each running its action. */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, Runnable onConfirm, Runnable onCancel) {
        // Nothing is shown for a null or finishing activity, and then neither action runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Cancelling with back or an outside touch also runs onCancel, so each shown dialog runs
        // exactly one of the two actions.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> onConfirm.run())
                .setNegativeButton("取消", (dialog, which) -> onCancel.run())
                .setOnCancelListener(dialog -> onCancel.run())
                .show();
    }
}
