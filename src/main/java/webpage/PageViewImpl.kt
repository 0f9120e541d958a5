/*
 * Implements PageView by forwarding each call to the navigator inherited from PartnersNavigator,
 * which receives the ConsentNavigator at construction.
 */
package webpage

import consent.pages.ConsentPage
import consent3.ConsentNavigator
import navigation2.MelraNoOpenMode
import navigation2.PartnersNavigator

internal class PageViewImpl(
    navigator: ConsentNavigator,
) : PartnersNavigator(navigator),
    PageView {

    override fun open(title: String, url: String) {
        navigator.openBrowser(title, url)
    }

    /**
     * The mode is handed to openAdPreferences, so setting a mode also opens that screen.
     */
    override fun setMode(mode: MelraNoOpenMode) {
        navigator.openAdPreferences(mode)
    }

    /**
     * Closing pops back to the consent screen rather than only dismissing this view.
     */
    override fun close() {
        navigator.popToConsent()
    }

    override fun showPage(page: ConsentPage) {
        navigator.openPage(page)
    }

    /** Opens the terms options page again (the options page's start when it refreshes). */
    override fun refresh() {
        navigator.openPage(ConsentPage.TermsOptionsPage.DEFAULT)
    }
}
