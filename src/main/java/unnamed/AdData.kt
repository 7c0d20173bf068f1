/*
 * An immutable record of one shown ad. It is mostly built through create, which maps an AdInfo and
 * the caller's position strings onto the report fields and gives each record a fresh random id.
 */
package unnamed

import java.util.UUID

/**
 * One shown ad as the game side reports it (to its backend and to the game's page): which ad
 * source served it, at what ecpm, for which ad position and game position.
 */
data class AdData(
    val adId: String,
    val adType: Int,
    val ecpm: Double,
    val positionId: String,
    val sessionId: String,
    val adSourceId: String,
    val sceneAdId: String,
    val adSource: String,
    val adSourceType: String,
    val adPlacement: String,
    val checkSameResource: Boolean = false
) {
    companion object {
        /** The ad [adInfo] shown at ad [position] for the game's [gamePosition] in scene [sceneName]. */
        @JvmStatic
        fun create(adInfo: AdInfo, position: String, gamePosition: String, sceneName: String): AdData? {
            // With no source type there is no record: create returns null instead of picking a
            // type.
            val type = adInfo.sourceType ?: return null
            // positionId and adPlacement both get position, sessionId gets the scene name, a null
            // placement id or source name becomes an empty string, and checkSameResource keeps its
            // default of false.
            return AdData(
                adId = UUID.randomUUID().toString(),
                adType = type.code,
                ecpm = adInfo.ecpm,
                positionId = position,
                sessionId = sceneName,
                adSourceId = adInfo.placementId.orEmpty(),
                sceneAdId = gamePosition,
                adSource = adInfo.sourceName.orEmpty(),
                adSourceType = type.name,
                adPlacement = position
            )
        }
    }
}
