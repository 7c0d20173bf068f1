/*
 * Returns one fixed constant and reads no configuration.
 */
package unnamed

/** Base address of the call-show service the games post to (see LuWanRequestNetData.postRequest). */
object UrlProvider {
    @JvmStatic
    fun getBaseUrl(): String = "https://callshow.example"
}
