/*
 * Process-wide singleton shared by the CPL web page and its host. The host sets a Listener once;
 * later code reads it through isLogEnabled and getListener, and setting null hands apks back to
 * the app. buildH5Url looks at the top activity, so it has an answer only while a CplWebActivity
 * is in front.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.support.cpl.web.CplWebActivity;

/**
 * The CPL web page's side of the bridge: the page's route (its url, handed back to the H5 page with
 * permission results) and who takes over a downloaded apk (a host listener, else the app installs it).
 */
public final class CplWebLauncher {
    private static final CplWebLauncher INSTANCE = new CplWebLauncher();

    /** Takes over an apk the CPL page downloaded. */
    public interface Listener {
        void onApkDownloaded(String appId, String filePath, String appNameAndIcon, String packageName);
    }

    private Listener listener;

    private CplWebLauncher() {
    }

    public static CplWebLauncher getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Whether a host listener handles downloaded apks. */
    public boolean isLogEnabled() {
        return listener != null;
    }

    public Listener getListener() {
        return listener;
    }

    /** The url of the CPL page on top, empty when none is open. */
    public String buildH5Url() {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof CplWebActivity) {
            String url = top.getIntent().getStringExtra(CplWebActivity.EXTRA_URL);
            // A page opened without the url extra also gives an empty string.
            return url == null ? "" : url;
        }
        return "";
    }
}
