/*
 * Returns nothing, so callers can't tell whether a link opened.
 */
package links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import log.CrossPromoLog

/**
 * Opens [link] (a store page or web address) in the app that handles it; the promo screen stays.
 */
internal fun openLink(context: Context, link: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: ActivityNotFoundException) {
        CrossPromoLog.atSevere { "Can't open link $link: ${e.message}" }
    }
}
