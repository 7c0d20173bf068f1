/*
 * Base fragment for a game screen that serves as the bridge's callback. It gives the bridge its
 * host activity and context, records whether the game has loaded, and decides whether back presses
 * go to the game. Subclasses supply initBridgeInterface and initView, and onViewCreated calls them
 * in that order once the view exists, so the bridge is set before the views that use it are built.
 * Permission requests from the bridge run through PermissionHelper on the host activity, and
 * PermissionResultListener logs the result and relays it to the caller. Lifecycle and visibility
 * overrides call super first and then report the event to the analytics fragment tracker.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import unnamed.AnalyticsManager
import unnamed.EventLogger
import unnamed.PermissionCallback
import unnamed.PermissionHelper

abstract class GameBaseFragment : Fragment(), IBridgeCallback {

    var bridgeInterface: IBridgeInterface? = null
    /**
     * Stays false until the bridge calls finishGameLaunch; nothing in this class resets it.
     */
    var bGameLoaded = false

    /**
     * Set only through takeOverBackPressed; while it is false, onBackPressed reports the press as
     * unhandled.
     */
    private var takeOverBackPressed = false

    abstract fun initBridgeInterface()

    override fun requestPermission(permissions: Array<out String>, callback: PermissionCallback?) {
        // The fragment must be attached to a FragmentActivity, because a null or different host
        // fails the cast.
        PermissionHelper.Builder
            .withPermissions(permissions.toList())
            .withCallback(PermissionResultListener(callback))
            .request(activity as FragmentActivity)
    }

    override fun takeOverBackPressed(enable: Boolean) {
        takeOverBackPressed = enable
    }

    /**
     * Returns true after passing the press to handleBackPressed when the game has taken over back
     * navigation, and returns false otherwise so the host applies its default handling.
     */
    open fun onBackPressed(): Boolean {
        return if (takeOverBackPressed) {
            handleBackPressed()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    abstract fun initView()

    override val activityInstance: Activity?
        get() = activity

    override val contextInstance: Context?
        get() = context

    override val isActivityRunning: Boolean
        get() {
            val activity = activityInstance
            // A detached fragment gives false because activity is null, and so does an activity
            // that is finishing or destroyed.
            return activity != null && !activity.isFinishing && !activity.isDestroyed
        }

    override fun finishGameLaunch() {
        bGameLoaded = true
    }

    override fun gameBegin() {
        // Records a timing point with a fixed status label through the subclass's
        // sensorNeedTimeCy.
        sensorNeedTimeCy("截止进入首页")
    }

    abstract fun sensorNeedTimeCy(activity_status: String)

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bridge must exist before initView, since subclasses attach it to the views they
        // build there.
        initBridgeInterface()
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * Grant and denial both track the same event name with an empty JSON object, so the two differ
     * only in the log line and the callback method; a null callback is allowed and simply skipped.
     */
    class PermissionResultListener(private val callback: PermissionCallback?) :
        PermissionHelper.Callback {
        override fun onGranted() {
            EventLogger.log("同意权限申请")
            AnalyticsManager.getInstance().track2("splash_permission", JSONObject())
            callback?.onSuccess()
        }

        override fun onRationale() {
            super.onRationale()
        }

        override fun onDenied() {
            EventLogger.log("拒绝权限申请")
            AnalyticsManager.getInstance().track2("splash_permission", JSONObject())
            callback?.onFailure()
        }
    }
}
