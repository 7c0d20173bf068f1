/*
 * Callers must treat null as a failed load, not as a zero price.
 */
package unnamed

/**
 * The ecpm of an ad a PreloadAdSupport loaded for a game: the price once it has loaded, null when
 * the load failed.
 */
interface EcpmCallback {
    fun onResult(ecpm: Int?)
}
