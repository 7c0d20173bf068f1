/*
 * Lets implementers attach a new load-more controller to any BaseQuickAdapter through a default
 * method.
 */
package unnamed

import com.chad.library.adapter.base.module.BaseLoadMoreModule as LoadMoreController
import com.chad.library.adapter.base.BaseQuickAdapter

interface LoadMoreCapable {
    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreController {
        return LoadMoreController(baseQuickAdapter)
    }
}
