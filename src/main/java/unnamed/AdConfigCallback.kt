/*
 * Declares the single callback that hands over a fetched system config.
 */
package unnamed

import com.relax.game.data.bean.SystemConfigResponse

/** Receives the system (ad) config, or null when the reply had no body. */
interface AdConfigCallback {
    fun callback(response: SystemConfigResponse?)
}
