/*
 * Static access to the Application, answered by the utilcode library's Utils.getApp on each call.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The running Application for code that has no context of its own.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }
}
