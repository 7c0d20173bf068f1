/*
 * Reports on which accessibility services are on, and keeps no state between calls.
 * isAccessibilityServiceActive needs two things to be true. The AccessibilityManager must be
 * enabled, and a spoken-feedback service must be found. To find one, it queries installed services
 * that match the accessibility action plus the spoken-feedback category. From API 26 each match is
 * checked against the enabled-services secure setting. Below API 26 it checks whether the match's
 * package appears among running services. hasNonSystemAccessibilityService works separately: it
 * takes the enabled generic-feedback services, cuts the package out of each id, and returns true
 * at the first package AppUtils does not class as a system app.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.blankj.utilcode.util.AppUtils

object AccessibilityUtils {

    /**
     * Added as a category to the query intent, so only services that declare spoken feedback in
     * their intent filter are returned.
     */
    private const val feedbackSpokenCategory = "android.accessibilityservice.category.FEEDBACK_SPOKEN"

    /**
     * Intent action declared by accessibility services in their manifest intent filter; used to
     * find all installed ones.
     */
    private const val serviceName = "android.accessibilityservice.AccessibilityService"

    /**
     * The secure setting lists enabled services as "package/class" entries joined by ':'. For
     * example, "a.b/a.b.S:c.d/c.d.T" matches "c.d/c.d.T" and also "C.D/C.D.T", because the
     * comparison ignores case. A null setting, meaning nothing was ever enabled, gives false.
     */
    private fun isServiceEnabledInSettings(context: Context, componentName: String): Boolean {
        val key = "enabled_accessibility_services"
        val stringSplitter = TextUtils.SimpleStringSplitter(':')
        val settingValue = Settings.Secure.getString(context.applicationContext.contentResolver, key)
        if (settingValue != null) {
            stringSplitter.setString(settingValue)
            while (stringSplitter.hasNext()) {
                val str = stringSplitter.next()
                if (str.equals(componentName, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    private fun isSpokenFeedbackServiceRunning(context: Context): Boolean {
        val serviceIntent = Intent(serviceName)
        serviceIntent.addCategory(feedbackSpokenCategory)
        // No flags are passed. A null result returns false at once, and an empty list reaches the
        // false branch below.
        val componentNames =
            context.packageManager.queryIntentServices(serviceIntent, 0) ?: return false
        return if (componentNames.isNotEmpty()) {
            // From API 26, getRunningServices only reports the caller's own services, so this
            // branch checks the enabled-services setting instead of the running list.
            if (Build.VERSION.SDK_INT >= 26) {
                var isServiceRunning = false
                for (component in componentNames) {
                    // The results are ORed, so one enabled match makes the answer true; the loop
                    // still visits the remaining matches.
                    isServiceRunning = isServiceRunning or isServiceEnabledInSettings(
                        context,
                        component.serviceInfo.packageName + "/" + component.serviceInfo.name
                    )
                }
                isServiceRunning
            } else {
                // The older path matches by package only. A spoken-feedback service counts as
                // running if any service from its package is running.
                val runningPkgList = ArrayList<String>()
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE)
                            as ActivityManager
                val runningServiceInfoList =
                    activityManager.getRunningServices(Integer.MAX_VALUE)
                for (runningInfo in runningServiceInfoList) {
                    runningPkgList.add(runningInfo.service.packageName)
                }
                var isServiceRunning = false
                for (component in componentNames) {
                    if (runningPkgList.contains(component.serviceInfo.packageName)) {
                        isServiceRunning = isServiceRunning or true
                    }
                }
                isServiceRunning
            }
        } else {
            false
        }
    }

    /**
     * Returns true only when accessibility is enabled system-wide and a spoken-feedback service
     * was found. The service search runs even when the manager reports disabled. A null context
     * returns false before any system service is touched.
     */
    @Throws(RuntimeException::class)
    fun isAccessibilityServiceActive(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    as AccessibilityManager
        val isEnable = accessibilityManager.isEnabled
        val isServiceRunning = isSpokenFeedbackServiceRunning(context)
        return if(isEnable && isServiceRunning) true else false
    }

    /**
     * Only enabled services with FEEDBACK_GENERIC are examined. An id such as "com.x/.Svc" gives
     * package "com.x". An id starting with '/' has index 0 and is skipped. Any exception inside
     * the loop ends the scan and yields false.
     */
    fun hasNonSystemAccessibilityService(context: Context): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val accessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
        if(accessibilityServiceList.size > 0) {
            try {
                for (serviceInfo in accessibilityServiceList) {
                    val id = serviceInfo.id
                    if (!TextUtils.isEmpty(id)) {
                        if (id.contains("/")) {
                            val index = id.indexOf("/")
                            if (index > 0 && index < id.length) {
                                val packageName = id.substring(0, index)
                                Logger2.info("ext", "手机有应用开启无障碍，包名：$packageName")
                                if (!AppUtils.isAppSystem(packageName)) {
                                    Logger2.info("ext", "以上应用并非系统应用，有问题")
                                    return true
                                } else {
                                    Logger2.info("ext", "以上应用是系统应用，跳过")
                                }
                            }
                        }
                    }
                }
            }catch (e: Exception) {
            }
        }
        return false
    }

}
