/*
 * Parses a JSON object into a map from each key to its value read as a string. A caught failure is
 * logged, and the map built so far is returned.
 */
package abtest

import app.abtest2.AbTestModule
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.q_2
import java.util.LinkedHashMap

internal class AbTestGroupParser {

    private val gson = lazy { Gson() }

    fun parseGroups(jsonString: String): LinkedHashMap<String, String> {
        val groups = LinkedHashMap<String, String>()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            // Entries are added in the object's own order, and each value is read with asString.
            jsonObject.entrySet().associateTo(groups) { (key, value) -> key to value.asString }
        } catch (e: q_2) {
            AbTestModule.Log.e(e, "Can not parse A/B test groups")
        }
        // Groups parsed before a failure are kept
        return groups
    }

}
