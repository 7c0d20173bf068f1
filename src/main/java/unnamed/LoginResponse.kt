/*
 * Holds the user fields a login returned and writes them into a JSONObject under the property
 * names; the Java overload leaves out code.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** The WeChat user a login returned; [code] is the authorization code when the host has one. */
data class LoginResponse @JvmOverloads constructor(
    val unionId: String,
    val openId: String,
    val nickName: String,
    val sex: Int,
    val iconUrl: String,
    val country: String,
    val province: String,
    val city: String,
    val language: String,
    val privilege: Array<String>,
    val code: String = ""
) {
    val headImg: String
        get() = iconUrl

    fun toJson(): JSONObject = JSONObject().apply {
        put("unionId", unionId)
        put("openId", openId)
        put("nickName", nickName)
        put("sex", sex)
        put("iconUrl", iconUrl)
        put("country", country)
        put("province", province)
        put("city", city)
        put("language", language)
        // Converted through a list into a JSONArray so privilege is serialised as a JSON array of
        // strings.
        put("privilege", JSONArray(privilege.toList()))
        put("code", code)
    }
}
