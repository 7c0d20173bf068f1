/*
 * Abstract base on AdRequestContext that supplies overridable defaults: not single-instance, order
 * 9 and an empty label. The click and interception overrides only delegate to the parent
 * behaviour.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.didichuxing.doraemonkit.kit.core.BaseFragment

/**
 * Description:基础的Activity中转器
 */

abstract class BaseActivityLauncher:AdRequestContext {

    @Deprecated("请使用onClickWithReturn代替")
    override fun onClick(context: Context?) {
        super.onClick(context)
    }

    /**
     * Defaults to false; a subclass opts in by overriding.
     */
    open fun isSingleInstance():Boolean{
        return false
    }

    override fun interceptActivity(activity: Activity): Boolean {
        return super.interceptActivity(activity)
    }

    /**
     * Every subclass that does not override this reports order 9.
     */
    override fun getOrder(): Int {
        return 9
    }

    open fun getLabel(): String {
        return ""
    }

    fun getActivity(): Activity? {
        return null
    }

    var enabled = true

    fun startUniversalActivity(
        fragmentClass:Class<out BaseFragment>, context: Context?,bundle: Bundle? = null,isSystemFragment:Boolean = false
    ){
    }
}
