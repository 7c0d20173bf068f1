// Stand-in for Umeng's share action (com.umeng, not served): share() answers from the share and the
// device: with no activity, nothing to share, or the platform's app (WeChat, QQ) not installed, its
// listener gets onError, as Umeng's does; else the app takes the share (onStart, then onResult).
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    public final Activity activity;
    public Object media;
    public String text;
    public SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // With no callback, nothing happens here, whereas Umeng's still starts the share; with
        // one, no app is opened and onResult follows onStart at once.
        if (listener == null) {
            return;
        }
        String target = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
        if (activity == null || (media == null && (text == null || text.isEmpty()))) {
            listener.onError(platform, new IllegalArgumentException("nothing to share"));
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(target, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, new IllegalStateException(target + " is not installed"));
            return;
        }
        listener.onStart(platform);
        listener.onResult(platform);
    }
}
