/*
 * Starts activities for this module: the two privacy-page listener methods hand off to
 * PrivacyPageNavigator, and a private helper aims an intent at a class and launches it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 启动 activity 模块
 */
public class ActivityLauncher extends BaseModule implements PrivacyPageListener {

    private void startActivityWithIntent(Context context, Class<?> cls, Intent intent) {
        // A null intent becomes an empty one; setFlags then replaces any flags the caller set with
        // FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start it.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageUtils.startActivity(context, intent);
    }

    @Override
    public void openUserAgreementPage(Context context) {
        PrivacyPageNavigator.openUserAgreementPage(context);
    }

    @Override
    public void openPrivacyPolicyPage(Context context) {
        PrivacyPageNavigator.openPrivacyPolicyPage(context);
    }

}
