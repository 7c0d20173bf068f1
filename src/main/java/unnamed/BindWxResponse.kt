/*
 * Holds a bound account's union and open ids plus profile fields, and turns them into a JSON
 * object with the profile nested under a "userInfo" key. Equality and hashing are written out so
 * the privilege array is compared and hashed by content rather than by reference, as a data class
 * would otherwise do for an array.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

data class BindWxResponse(
    val unionId: String,
    val openId: String,
    val nickName: String,
    val sex: Int,
    val iconUrl: String,
    val country: String,
    val province: String,
    val city: String,
    val language: String,
    val privilege: Array<String>
) {
    /**
     * Builds a two-level object: the ids stay at the top and every profile field goes into
     * userInfo, e.g. sex 1 and privilege ["a"] become userInfo.sex = 1 and userInfo.privilege =
     * ["a"].
     */
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put("unionId", unionId)
        obj.put("openId", openId)
        
        val userInfoJson = JSONObject()
        userInfoJson.put("nickName", nickName)
        userInfoJson.put("sex", sex)
        userInfoJson.put("iconUrl", iconUrl)
        userInfoJson.put("country", country)
        userInfoJson.put("province", province)
        userInfoJson.put("city", city)
        userInfoJson.put("language", language)
        // Wraps the array so it is written as a JSON list.
        userInfoJson.put("privilege", JSONArray(privilege))
        
        obj.put("userInfo", userInfoJson)
        return obj
    }

    // Compares the privilege array by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BindWxResponse

        if (unionId != other.unionId) return false
        if (openId != other.openId) return false
        if (nickName != other.nickName) return false
        if (sex != other.sex) return false
        if (iconUrl != other.iconUrl) return false
        if (country != other.country) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (language != other.language) return false
        if (!privilege.contentEquals(other.privilege)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = unionId.hashCode()
        result = 31 * result + openId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + sex
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + province.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + language.hashCode()
        // contentHashCode matches the contentEquals check in equals, so instances that compare
        // equal also hash the same.
        result = 31 * result + privilege.contentHashCode()
        return result
    }
}
