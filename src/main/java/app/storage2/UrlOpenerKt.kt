/*
 * Opens a link through an ACTION_VIEW intent and reports whether that worked.
 */
package app.storage2

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openUrl(link: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.data = Uri.parse(link)
    // False when startActivity throws, such as when no app handles the link.
    return kotlin.runCatching {
        startActivity(intent)
        true
    }.getOrDefault(false)
}
