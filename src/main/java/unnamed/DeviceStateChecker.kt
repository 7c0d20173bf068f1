/*
 * Reports device conditions as booleans: accessibility services, SIM readiness, charging from a
 * plug, adb debugging, an active VPN, and two flags read from DeviceEnvironment. Each check
 * queries the system or a helper again on every call and keeps no state, so callers can combine
 * them in any order.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import com.blankj.utilcode.util.PhoneUtils

/**
 * Description:检查设备相关的环境状态
 *            如vpn状态、无障碍状态等
 */

object DeviceStateChecker {

    fun isSuspiciousEnvironment(context: Context): Boolean {
        //开启了无障碍服务、或者有非系统无障碍服务，视为非法环境
        return AccessibilityUtils.isAccessibilityServiceActive(context)
                || AccessibilityUtils.hasNonSystemAccessibilityService(context)
    }

    fun isSimReady():Boolean{
        return PhoneUtils.isSimCardReady()
    }

    fun isCharging(context: Context): Boolean {
        // 充电状态
        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing; that intent may be null.
        val intent = context.registerReceiver(null, iFilter)
        intent?.let {
            val plugType = intent.getIntExtra("plugged", -1)
            // Only AC or USB count. Other plug types, or a missing extra that reads as -1, give
            // false.
            if (BatteryManager.BATTERY_PLUGGED_AC == plugType || BatteryManager.BATTERY_PLUGGED_USB == plugType) {
                return true
            }
        }
        return false
    }

    /**
     * adb调试状态
     */
    fun isAdbEnabled(context: Context): Boolean {
        // Reads the adb setting through the Secure API, defaulting to 0 when it is absent; any
        // non-zero value counts as enabled.
        return 0 != Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0)
    }

    fun isVpnActive(context: Context): Boolean {
        val mConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val allNetworks = mConnectivityManager.allNetworks
        for (i in allNetworks.indices) {
            val mNetworkCapabilities: NetworkCapabilities? = mConnectivityManager.getNetworkCapabilities(allNetworks[i])
            if (mNetworkCapabilities == null) continue
            // A network counts as a VPN only when it uses the VPN transport and lacks NOT_VPN.
            // Networks whose capabilities are null are skipped.
            if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                && !mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            ) {
                return true
            }
        }
        return false
    }

    fun isRestricted(): Boolean {
        return DeviceEnvironment.getInstance().isRestricted()
    }

    fun isPolicyBlocked(): Boolean {
        return DeviceEnvironment.getInstance().isPolicyBlocked()
    }
}
