/*
 * Listens for connectivity-change broadcasts once register() is called. When a network is
 * available, it looks up the device IP asynchronously and compares it with the address cached in
 * preferences. A first-seen or changed address is stored and triggers a forced NetController
 * update. lastCheckTime limits lookups to at most one every 30 seconds.
 */
package com.talratra.guang.ext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.Logger2
import unnamed.NetController
import unnamed.PrefsStore

class NetworkReceiver(private val context: Context) : BroadcastReceiver() {
    private var connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val netController by lazy { NetController(context) }
    /**
     * This starts at construction time, so an available-network broadcast within 30 s of creation
     * is ignored.
     */
    private var lastCheckTime = System.currentTimeMillis()
    private val minIntervalMillis = 30000

    fun register() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(this, filter)
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (intent.action != null && intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val networkInfo = connectivityManager.activeNetworkInfo
            // 是否有网络连接
            val isNetworkAvailable =
                networkInfo != null && networkInfo.isAvailable
            if (isNetworkAvailable) {
                val currentTime: Long = System.currentTimeMillis()
                val timeDifference = currentTime - lastCheckTime
                if (timeDifference < minIntervalMillis) {
                    return
                }
                NetworkUtils.getIPAddressAsync(true) { ipAddress ->
                    Logger2.log("ext", "ipAddress = $ipAddress")
                    val prefs = PrefsStore(context, "SceneAdExt_SP")
                    val cacheIP = prefs.getString("ext_ip_address")
                    // Updates when nothing is cached, even if the lookup came back empty, or when
                    // a non-empty address differs from the cache. For example, cached A and new B
                    // stores B and forces an update.
                    if (TextUtils.isEmpty(cacheIP) ||
                        (!TextUtils.isEmpty(ipAddress) && cacheIP != ipAddress)
                    ) {
                        Logger2.log("ext", "告知服务器IP发生变化 ipAddress = $ipAddress")
                        prefs.putString("ext_ip_address", ipAddress)
                        netController.update(force = true)
                    }
                }
                // This is set when the lookup is dispatched, not when it completes. A broadcast
                // without a network leaves it unchanged.
                lastCheckTime = currentTime
            } else {
                Logger2.log("ext", "network is not available")
            }
        }
    }
}
