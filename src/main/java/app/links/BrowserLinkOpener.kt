/*
 * Opens links by delegating to the inherited navigator. A raw URL becomes a view intent shown as
 * an activity event. Titled pages and ad preferences go through dedicated navigator calls.
 */
package app.links

import android.content.Intent
import android.net.Uri
import consent3.ConsentNavigator
import navigation2.MelraNoOpenMode
import navigation2.NavigationEvent
import navigation2.PartnersNavigator

internal class BrowserLinkOpener(navigator: ConsentNavigator) : PartnersNavigator(navigator), LinkOpener {

    override fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets the intent start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        navigator.showScreen(NavigationEvent.OpenActivity(intent))
    }

    override fun openWebPage(pageTitle: String, url: String) {
        navigator.openBrowser(pageTitle, url)
    }

    override fun openDefaultBrowser() {
        navigator.openAdPreferences(MelraNoOpenMode.DEFAULT)
    }
}
