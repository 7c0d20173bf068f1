/*
 * Starts CplWebActivity with the title and URL passed as intent extras.
 */
package com.talratra.guang.support.cpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talratra.guang.support.cpl.web.CplWebActivity;

/** Opens H5 pages (task details, withdraw, activities) in the in-app web page. */
public final class CPLProxy {
    private CPLProxy() {
    }

    public static void launchUrl(Context context, String title, String url, boolean autoOpen, String viewTheme,
                                 boolean internalBrowser, boolean globalCookie, int overseaBrowser) {
        Intent intent = new Intent(context, CplWebActivity.class);
        intent.putExtra(CplWebActivity.EXTRA_TITLE, title);
        // The extra keys are CplWebActivity's own constants, so both sides read the same names.
        intent.putExtra(CplWebActivity.EXTRA_URL, url);
        // NEW_TASK is added only for a non-activity context, which has no task of its own to start
        // into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
