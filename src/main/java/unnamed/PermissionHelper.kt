/*
 * Keeps a callback and a permission list as shared singleton state, filled by the Builder's
 * chained calls and then used by request. request keeps only the permissions not yet granted. If
 * none remain, it calls onGranted at once. Otherwise it narrows the stored list to the missing
 * ones and shows PermissionAsKDialog. Because the state is global, a later configuration
 * overwrites an earlier one.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils
import com.daltatix.yhyyb.game.bussiness.permission.PermissionAsKDialog

/**
 * Description:权限请求辅助类
 */

object PermissionHelper {
    var callback: Callback? = null
    var permissions = mutableListOf<String>()

    object Builder {
        fun withCallback(callback: Callback?): Builder {
            PermissionHelper.callback = callback
            return this
        }
        fun withPermissions(permissions: List<String>): Builder {
            PermissionHelper.permissions.clear()
            PermissionHelper.permissions.addAll(permissions)
            return this
        }
        fun request(activity: FragmentActivity) {
            val needRequestPermissions = ArrayList<String>()
            permissions.forEach {
                if (!PermissionUtils.isGranted(it)) {
                    needRequestPermissions.add(it)
                }
            }
            if (needRequestPermissions.isEmpty()) {
                callback?.onGranted()
            } else {
                permissions = needRequestPermissions.toMutableList()

                PermissionAsKDialog().show(activity)
            }
        }

    }

    interface Callback {
        /**
         * By default, granting just forwards to onDismissed.
         */
        fun onGranted() {
            onDismissed()
        }

        fun onDenied()

        fun onDismissed() {}

        /** Called when the system would show its rationale; nothing by default. */
        fun onRationale() {}
    }

}
