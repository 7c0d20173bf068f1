/*
 * Shows a full-screen dialog that asks for each permission from PermissionAskManager in turn and
 * reports one overall outcome to the manager's event, or to a fallback event that only dismisses.
 * Setup happens in onActivityCreated, once the view exists. From there, startRequest either
 * launches the system prompt with an HTML explanation or skips the permission as denied. Each
 * launcher result goes to an internal event that moves on to the next permission or, after the
 * last one, reports granted or denied and dismisses. requestIndex and allGranted hold the shared
 * progress, and permanent denials are remembered in a preference store keyed by permission name.
 */
package com.daltatix.yhyyb.game.bussiness.permission

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import unnamed.PermissionAskManager
import unnamed.PermissionAskManager.PermissionAskEvent
import unnamed.PermissionConfig
import unnamed.PreferenceStore

internal class PermissionAsKDialog : DialogFragment() {
    private lateinit var tvPermission: TextView
    private lateinit var permissionList: List<String>
    private lateinit var permissionAskEvent: PermissionAskEvent
    private lateinit var childPermissionAskEvent: PermissionAskEvent
    /**
     * Index of the next permission to ask. startRequest advances it at launch, so the launcher
     * callback reads requestIndex - 1. With two permissions, the first launch moves it to 1 and
     * its result refers to index 0.
     */
    private var requestIndex: Int = 0
    /**
     * Cleared by any denial or skip and never set back, so one refusal makes the final report
     * onDenied.
     */
    private var allGranted = true
    /**
     * Permissions without an entry get no explanation; startRequest hides the text view for them.
     */
    private val permissionToastMap = mapOf(
        android.Manifest.permission.READ_PHONE_STATE to "<b>设备信息权限使用说明</b><br>用于识别设备，进行信息推送和安全保证等功能",
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE to "<b>存储权限使用说明</b><br>用于读写数据，进行" + GameBusinessSdk.getAccountId() + "应用内容等数据更新",
        android.Manifest.permission.READ_EXTERNAL_STORAGE to "<b>存储权限使用说明</b><br>用于读写数据，进行" + GameBusinessSdk.getAccountId() + "应用内容等数据更新"
    )

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                childPermissionAskEvent.onGranted()
            } else {
                // After a denial with no rationale to show, a flag is stored under the permission
                // name, and checkIsNeverAsdAgain reads it on later asks.
                if (!shouldShowRequestPermissionRationale(permissionList[requestIndex - 1])) {
                    val mmkv = PreferenceStore.openStore(GameBusinessSdk.application)
                    mmkv.putBoolean(permissionList[requestIndex - 1], true)
                }

                childPermissionAskEvent.onDenied()
                PermissionConfig.saveAskPermissionTime(permissionList[requestIndex - 1])
            }
        }

    private fun checkIsIntervalValid(): Boolean {
        return PermissionConfig.isIntervalValid(permissionList[requestIndex])
    }

    /**
     * True only on M and above, when the permission is still not granted, no rationale is due, and
     * a denial flag was stored earlier. Otherwise it returns false.
     */
    private fun checkIsNeverAsdAgain(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(
                requireContext(),
                permissionList[requestIndex]
            ) != PackageManager.PERMISSION_GRANTED
            && !requireActivity().shouldShowRequestPermissionRationale(permissionList[requestIndex])
        ) {
            val mmkv: MMKV = PreferenceStore.openStore(GameBusinessSdk.application)

            if (mmkv.getBoolean(permissionList[requestIndex], false)) {
                return true
            }
        }

        return false
    }

    /**
     * Both branches advance requestIndex exactly once, so the chain always moves forward.
     */
    private fun startRequest() {
        if (!checkIsNeverAsdAgain() && checkIsIntervalValid()) {
            if (!(permissionToastMap[permissionList[requestIndex]] ?: "").isBlank()) {
                tvPermission.visibility = View.VISIBLE
                tvPermission.text = HtmlCompat.fromHtml(
                    permissionToastMap[permissionList[requestIndex]] ?: "",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else {
                tvPermission.visibility = View.GONE
            }
            permissionLauncher.launch(permissionList[requestIndex++])
        } else {
            // A skipped permission goes through the denial path, which clears allGranted and
            // continues with the next one.
            requestIndex++
            childPermissionAskEvent.onDenied()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs the view from onCreateView, which is why setup lives here rather than in onCreate.
        tvPermission = ViewCompat.requireViewById(requireView(), R.id.tv_permission_toast)
        permissionList = PermissionAskManager.permissionList()
        permissionAskEvent = PermissionAskManager.askEvent() ?: object : PermissionAskEvent {

            override fun onGranted() {
                dismissAllowingStateLoss()
            }

            override fun onSkipped() {
                super.onSkipped()
                dismissAllowingStateLoss()
            }

            override fun onDenied() {
                dismissAllowingStateLoss()
            }
        }
        // Drives the loop: after each result it asks the next permission while requestIndex <
        // size, otherwise it reports to permissionAskEvent.
        childPermissionAskEvent = object : PermissionAskEvent {

            override fun onGranted() {
                if (permissionList.size > requestIndex) {
                    startRequest()
                } else {
                    // Reached only when the last result was a grant, so earlier denials still end
                    // in onDenied.
                    if (allGranted) {
                        permissionAskEvent.onGranted()
                    } else {
                        permissionAskEvent.onDenied()
                    }
                    dismissAllowingStateLoss()
                }
            }

            override fun onSkipped() {
                super.onSkipped()
            }

            override fun onDenied() {
                allGranted = false
                if (permissionList.size > requestIndex) {
                    startRequest()
                } else {
                    dismissAllowingStateLoss()
                    permissionAskEvent.onDenied()
                }
            }
        }

        // An empty permission list reports granted at once, without any prompt.
        if (requestIndex >= permissionList.size) {
            permissionAskEvent.onGranted()
            dismissAllowingStateLoss()
        } else {
            startRequest()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wan_game_business_dialog_permission_request, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Releases the launcher registration whenever the dialog goes away.
        permissionLauncher.unregister()
        super.onDismiss(dialog)
    }

    /**
     * Commits synchronously so the dialog is attached on return. Any exception is printed and
     * swallowed, so the dialog may simply not appear.
     */
    fun show(activity: FragmentActivity) {
        try {
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(this, this.javaClass.simpleName)
            ft.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
