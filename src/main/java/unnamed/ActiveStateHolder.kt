/*
 * Exposes an optional job handle along with a flag saying whether it is active.
 */
package unnamed

interface ActiveStateHolder {

    val jobHandle: JobHandle?

    val isActive: Boolean
}
