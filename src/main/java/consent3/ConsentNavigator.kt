/*
 * Keeps a stack of consent-flow screen classes, sends navigation events to the Router, and reports
 * an impression for whichever screen is on top after each move. Each open method builds an
 * OpenFragment event, pushes its screen class, then calls showScreen, which routes the event and
 * picks the analytics event from the new top entry. goBack and popToConsent remove entries and end
 * the flow by sending Unit on finishedChannel when nothing is left to pop. The companion's group
 * mapping lets popToConsent tell consent screens apart from privacy-settings and browser screens.
 */
package consent3

import android.os.Bundle
import analytics.Analytics
import androidx.fragment.app.Fragment
import melrano.purposes.MelraNoFragment
import app.consent.viewmodel.ConsentViewModelHolder
import app.consent3.ConsentLogger
import app.ui.viewmodel.ConsentFragmentDelegate
import browser.BrowserFragment
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.ads.AdsFragment
import consent.pages.ConsentPage
import consent.ui.purposelearnmore.PurposeLearnMoreFragment
import app.consent5.PrivacySettingsFragment
import kotlinx.coroutines.channels.Channel
import java.util.ArrayDeque
import kotlin.reflect.KClass
import settings.ConsentSettingsMode
import navigation2.MelraNoOpenMode
import navigation2.NavigationEvent
import navigation2.Router

/**
 * Only openAdPreferences comes from Navigator; the other navigation calls are public members of
 * this class alone.
 */
internal class ConsentNavigator(
    public val router: Router,
    public val analytics: AnalyticsHolder
) : Navigator {

    /**
     * The head is the current screen: push, peek and pop all act on the front, and iteration in
     * popToConsent runs from top to bottom. Every push in this class stores null as the second
     * value.
     */
    public val backStack: ArrayDeque<Pair<KClass<out Fragment>, Any?>> = ArrayDeque()
    /**
     * Signals that the flow should end. trySend does not suspend, and with the default rendezvous
     * capacity it succeeds only when a receiver is already waiting; its result is not checked.
     */
    public val finishedChannel: Channel<Unit> = Channel<Unit>()

    /**
     * Routes first, then reads the top of backStack, so callers must push or pop before calling it
     * for the impression to match the screen shown.
     */
    public fun showScreen(event: NavigationEvent) {
        router.execute(event)
        // With an empty stack the event is still routed, but no impression is sent.
        val currentEntry = backStack.peek() ?: return
        // The impression is keyed off the screen of the top entry.
        val currentScreen = currentEntry.first as KClass<*>?

        with(analytics.analytics) {
            // Matches by exact KClass. Each tracked case hands the builder to the composite
            // listener's onEvent before building and tracking it.
            when (currentScreen) {
                ConsentViewModelHolder::class -> {
                    val builder = AnalyticsEvent.Builder("gdpr_terms_impression")
                    onEvent(builder)
                    Analytics.track(builder.build())
                }

                ConsentFragmentDelegate::class -> {
                    val builder = AnalyticsEvent.Builder("gdpr_terms_options_impression")
                    onEvent(builder)
                    Analytics.track(builder.build())
                }

                AdsFragment::class -> {
                    val builder = AnalyticsEvent.Builder("gdpr_ads_impression")
                    onEvent(builder)
                    Analytics.track(builder.build())
                }

                PrivacySettingsFragment::class,
                BrowserFragment::class -> {
                    // These screens send no impression event.
                }

                MelraNoFragment::class -> {
                    val builder = AnalyticsEvent.Builder("gdpr_ads_preferences_impression")
                    onEvent(builder)
                    Analytics.track(builder.build())
                }

                PartnersFragment::class -> {
                    val builder = AnalyticsEvent.Builder("gdpr_ads_partners_impression")
                    onEvent(builder)
                    Analytics.track(builder.build())
                }

                PurposeLearnMoreFragment::class -> {
                    val builder = AnalyticsEvent.Builder("gdpr_ads_learnmore_impression")
                    onEvent(builder)
                    Analytics.track(builder.build())
                }

                else -> {
                    // Unlisted classes are only logged, never tracked.
                    ConsentLogger.w { "[ConsentNavigator] fragment impression wasn't handled, class=$currentScreen" }
                }
            }
        }
    }

    /**
     * The mode's code goes into the arguments under KEY_OPEN_MODE.
     */
    override fun openAdPreferences(mode: MelraNoOpenMode) {
        val openEvent = NavigationEvent.OpenFragment(
            screen = MelraNoFragment::class,
            args = Bundle().apply {
                putInt("KEY_OPEN_MODE", mode.code)
            }
        )

        // Pushing before showScreen makes the lookup see MelraNoFragment on top and send
        // gdpr_ads_preferences_impression.
        backStack.push(Pair(openEvent.screen, null))
        showScreen(openEvent)
    }

    @Suppress("ReturnCount")
    public fun goBack(): Boolean {
        // The last entry is never popped here. With two entries the top is removed, a PopEvent is
        // routed, and the lower screen's impression is sent; it returns true. With one or zero
        // entries nothing is popped, completion is signalled, and it returns false.
        return if (backStack.size > 1) {
            backStack.pop()
            showScreen(NavigationEvent.PopEvent)
            true
        } else {
            finishedChannel.trySend(Unit)
            false
        }
    }

    /**
     * Unwinds consent-group screens from the top until a screen of another group is on top. For
     * example, a stack of Partners, MelraNo, PrivacySettings (top first) pops Partners, then
     * MelraNo, and stops on PrivacySettings.
     */
    public fun popToConsent() {
        val selectedGroup = ConsentGroup.CONSENT
        if (backStack.isNotEmpty()) {
            // Any entry outside CONSENT counts, including classes with no group, such as
            // PurposeLearnMoreFragment, which the mapping returns as null.
            val savedGroup = backStack.find {
                (it.first as KClass<*>?).getConsentGroup() != selectedGroup
            }

            if (savedGroup != null) {
                // Each pop goes through goBack, so every removal routes a PopEvent and sends an
                // impression. The loop stops on the first non-consent top or when goBack refuses
                // to pop.
                while (backStack.isNotEmpty()) {
                    val consentGroup = (backStack.peek()?.first as KClass<*>?)?.getConsentGroup()
                    if (consentGroup == selectedGroup) {
                        val hasPopped = goBack()
                        if (!hasPopped) break
                    } else break
                }
                return
            }
        }

        // Reached when the stack is empty or every entry is in the CONSENT group; the whole stack
        // is dropped and the flow ends.
        backStack.clear()
        finishedChannel.trySend(Unit)
    }

    public fun openBrowser(title: String, url: String) {
        val openEvent = NavigationEvent.OpenFragment(
            screen = BrowserFragment::class,
            args = Bundle().apply {
                putString("KEY_URL", url)
                putString("KEY_TITLE", title)
            }
        )

        backStack.push(Pair(openEvent.screen, null))
        showScreen(openEvent)
    }

    /**
     * Each ConsentPage type maps to one screen class, and no arguments are passed.
     */
    public fun openPage(page: ConsentPage) {
        val openEvent = NavigationEvent.OpenFragment(
            screen = when (page) {
                is ConsentPage.ConsentAdsPage -> AdsFragment::class
                is ConsentPage.TermsOptionsPage -> ConsentFragmentDelegate::class
                is ConsentPage.TermsPage -> ConsentViewModelHolder::class
            },
            args = null
        )

        backStack.push(Pair(openEvent.screen, null))
        showScreen(openEvent)
    }

    /**
     * The raw mode is converted by ConsentSettingsMode.map before it is stored under the same
     * KEY_OPEN_MODE key that openAdPreferences uses.
     */
    public fun openPrivacySettings(mode: Int) {
        val openEvent = NavigationEvent.OpenFragment(
            screen = PrivacySettingsFragment::class,
            args = Bundle().apply {
                putInt("KEY_OPEN_MODE", ConsentSettingsMode.map(mode))
            }
        )

        backStack.push(Pair(openEvent.screen, null))
        showScreen(openEvent)
    }

    public companion object {
        @JvmStatic
        public fun KClass<*>?.getConsentGroup(): ConsentGroup? {
            return when (this) {
                AdsFragment::class,
                ConsentViewModelHolder::class,
                ConsentFragmentDelegate::class,
                MelraNoFragment::class,
                PartnersFragment::class -> ConsentGroup.CONSENT

                PrivacySettingsFragment::class -> ConsentGroup.PRIVACY_SETTINGS

                BrowserFragment::class -> ConsentGroup.BROWSER

                else -> {
                    ConsentLogger.w { "[ConsentNavigator] consent group is not defined for class=$this" }
                    null
                }
            }
        }
    }
}
