package navigation

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent3.ConsentNavigator
import navigation2.NavigationEvent
import navigation2.PartnersNavigator

/**
 * The ad preferences' navigator: back as PartnersNavigator, and the pages their links open.
 */
internal class MelraNoNavigator(navigator: ConsentNavigator) :
    PartnersNavigator(navigator) {

    /** The flow's navigator, for screens pushed by the ad preferences (purpose details). */
    val router: ConsentNavigator get() = navigator

    /** Opens [url] under [title] in the in-app browser. */
    fun openUrl(title: String, url: String) {
        navigator.openBrowser(title, url)
    }

    /** Opens the partners list. */
    fun openPartners() {
        val openEvent = NavigationEvent.OpenFragment(PartnersFragment::class, null)
        navigator.backStack.push(Pair(openEvent.screen, null))
        navigator.showScreen(openEvent)
    }

    /** Leaves the ad preferences (after a save or an exit). */
    fun close() {
        navigator.goBack()
    }
}
