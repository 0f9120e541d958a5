/*
 * Base of the decision pages. It routes the inherited back and refresh actions to accept and deny
 * hooks that subclasses override, and it holds the flags those subclasses check before they act.
 */
package consent.pages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import consent.ConsentAnalyticsBase
import consent6.ConsentManager
import ui.text.ResourceProvider
import webpage.PageViewImpl

/**
 * The request pages that take a decision (terms, terms options, ads): the page's positive button
 * (wired to [handleBack] by [ConsentRequestFragment]) accepts, its summary action ([refresh])
 * declines; [pendingAccept] lets one decision through.
 */
internal abstract class ConsentPageViewModel(
    navigator: PageViewImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentAnalyticsBase,
    handle: SavedStateHandle,
) : ConsentRequestViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) {

    /** True until the page's decision is taken. */
    var pendingAccept: Boolean = true

    /** Set by pages that refresh when they start and reset when they stop; nothing sets it in this build. */
    var refreshEnabled: Boolean = false

    /** The page shown, as the factories fill it. */
    val liveData: MutableLiveData<ConsentPage> get() = mutableState

    /**
     * Empty by default, so a page without an accept action ignores the button. Subclasses test and
     * clear pendingAccept themselves.
     */
    open fun onAccept() = Unit

    open fun onDenied() = Unit

    /**
     * The start and stop hooks are empty too, which leaves pages that need no lifecycle work with
     * nothing to override.
     */
    open fun onStart() = Unit

    open fun onStop() = Unit

    /**
     * Back is used as accept, and super is not called, so the base class's back handling never
     * runs for these pages.
     */
    override fun handleBack() = onAccept()

    /**
     * Refresh likewise becomes decline, and the base refresh behaviour is skipped.
     */
    override fun refresh() = onDenied()
}
