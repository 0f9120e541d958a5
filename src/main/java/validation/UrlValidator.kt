/*
 * Checks each URL against Android's web-URL pattern and returns the list itself, or an empty list
 * for null.
 */
package validation

import android.util.Patterns

internal object UrlValidator {
    fun validateUrls(parameterName: String, urlList: ArrayList<String>?): List<String> {
        return urlList?.apply {
            for (url in this) {
                // Throws IllegalArgumentException at the first URL that does not match.
                require(Patterns.WEB_URL.matcher(url).matches()) { "$parameterName $url" }
            }
        }.orEmpty()
    }
}
