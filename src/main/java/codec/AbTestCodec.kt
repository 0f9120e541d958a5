/*
 * Wraps one Gson instance for typed decoding and hands group parsing to AbTestGroupParser.
 */
package codec

import abtest.AbTestGroupParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Turns stored A/B groups JSON into maps and back; a missing value reads as no groups.
 */
internal class AbTestCodec {
    /**
     * Public because the inline function below reads it at its call sites.
     */
    val gson = Gson()

    fun decode(raw: String?): Map<String, String> = AbTestGroupParser().parseGroups(raw ?: "{}")

    /**
     * The reified T with an anonymous TypeToken keeps generic arguments, so a List of some class
     * decodes to that class rather than to Gson's default maps.
     */
    inline fun <reified T> decodeFromString(raw: String): T =
        gson.fromJson(raw, object : TypeToken<T>() {}.type)
}
