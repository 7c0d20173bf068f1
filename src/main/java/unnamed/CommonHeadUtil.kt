/*
 * Turns the JSON header from ParamsProvider into a map, so Gson can serialize it as a request's
 * header object.
 */
package unnamed

/** The common header ("phead") of a game's business requests, as a map for Gson. */
object CommonHeadUtil {
    /** The header of the game's own domain, unsigned. */
    @JvmStatic
    fun getPHeader(gameAppId: String): Map<String, Any?> = toMap(ParamsProvider.build(gameAppId, ""))

    /** The header of the Luwan domain, signed with the game's key. */
    @JvmStatic
    fun getLuwanHeader(gameAppId: String, dataKey: String): Map<String, Any?> =
        toMap(ParamsProvider.build(gameAppId, dataKey))

    /**
     * Copies each top-level key with its raw value; nested objects stay org.json types.
     */
    private fun toMap(json: org.json.JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { json.opt(it) }
}
