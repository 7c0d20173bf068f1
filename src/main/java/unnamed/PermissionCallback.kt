/*
 * There are two outcomes only, with no detail about which permission was involved.
 */
package unnamed

/** Answer of a permission request the page made through the bridge. */
interface PermissionCallback {
    fun onSuccess()

    fun onFailure()
}
