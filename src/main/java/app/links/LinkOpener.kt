/*
 * Declares three ways to open links for a Navigable component.
 */
package app.links

import navigation2.Navigable

interface LinkOpener : Navigable {
    fun openUrl(url: String)
    fun openWebPage(pageTitle: String, url: String)
    fun openDefaultBrowser()
}
