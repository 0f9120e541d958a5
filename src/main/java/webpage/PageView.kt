/*
 * Navigation contract for a page view: open a titled URL, set a mode, close, show a consent page
 * and refresh.
 */
package webpage

import consent.pages.ConsentPage
import navigation2.MelraNoOpenMode
import navigation2.Navigable

internal interface PageView : Navigable {
    fun open(title: String, url: String)
    fun setMode(mode: MelraNoOpenMode)
    fun close()
    fun showPage(page: ConsentPage)
    fun refresh()
}
