/*
 * Read-only view of a language code and a time zone id.
 */
package locale

interface LocaleInfo {
    val language: String
    val timeZoneId: String
}
