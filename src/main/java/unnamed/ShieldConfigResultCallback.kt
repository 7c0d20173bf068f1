/*
 * One callback with a nullable argument, so implementers must handle null.
 */
package unnamed

import com.relax.game.data.bean.ShieldConfigResponse

/** Receives the shield config, or null when the reply had no body. */
interface ShieldConfigResultCallback {
    fun onResult(response: ShieldConfigResponse?)
}
