/*
 * openUrl reports whether it opened: the market URI is tried first, and the web URL only when that
 * call returns false.
 */
package rate

import android.app.Activity
import app.storage2.openUrl

/** Opens the app's store page: the market link, else the web page. */
class Router {
    fun openStore(activity: Activity) {
        val packageName = activity.packageName
        if (!activity.openUrl("market://details?id=$packageName")) {
            activity.openUrl("https://play.google.com/store/apps/details?id=$packageName")
        }
    }
}
