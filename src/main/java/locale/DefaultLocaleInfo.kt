/*
 * Reports the current default locale language and time zone id, read afresh on every access.
 */
package locale

import java.util.Locale
import java.util.TimeZone

class DefaultLocaleInfo: LocaleInfo {
    override val language: String
        get() = Locale.getDefault().language
    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}
