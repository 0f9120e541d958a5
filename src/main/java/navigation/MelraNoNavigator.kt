package navigation

import consent3.ConsentNavigator
import navigation2.PartnersNavigator

/**
 * The ad preferences' navigator: back as PartnersNavigator, and the pages their links open.
 */
internal class MelraNoNavigator(navigator: ConsentNavigator) :
    PartnersNavigator(navigator) {

    /** Opens [url] under [title] in the in-app browser. */
    fun openUrl(title: String, url: String) {
        navigator.openBrowser(title, url)
    }
}
