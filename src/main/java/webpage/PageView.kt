package webpage

import consent.pages.ConsentPage
import navigation.MelraNoOpenMode
import navigation.BasePresenter

/**
 * Navigation contract for the web page screen, backed by a consent navigator.
 */
internal interface PageView : BasePresenter {
    fun open(title: String, url: String)
    fun setMode(mode: MelraNoOpenMode)
    fun close()
    fun showPage(page: ConsentPage)
}
