/*
 * Lets the FragmentManager build consent fragments that need constructor arguments, choosing by
 * class name which fragment to create and wiring it to navigators, services and resources taken
 * from the consent component. Most fragments get a lambda instead of a ready view model factory,
 * so that factory is built only when the lambda runs, and per-fragment values such as open mode or
 * purpose data are read from the fragment's arguments at that point. One logger and the injected
 * ConsentState are shared by the fragments created here, while analytics wrappers and navigator
 * adapters are made fresh for each. The privacy settings view model factory gets a callback that
 * pushes onto the component's finished channel. Unlisted class names go to the default
 * FragmentFactory.
 */
package app.consent.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.partners.PartnersViewModelFactory
import consent.ui.purposelearnmore.PurposeLearnMoreFragment
import consent.ConsentAnalyticsBase
import analytics.Analytics
import analytics.events.CompositeEventListener
import app.analytics.AnalyticsDependencies
import app.consent.list.ConsentState
import consent6.ConsentManager2 as ConsentComponent
import webpage.PageViewImpl
import device.memory.ActivityManagerWrapper
import device.info.DeviceInfo as DeviceInfo2
import browser.BrowserFragment
import navigation2.PartnersNavigator as BrowserNavigator
import animation.ViewFader as WebViewHelper
import melrano.purposes.MelraNoFragment
import melrano.purposes.MelraNoViewModelFactory
import consent.ads.AdsFragment
import consent.ads.ConsentAdsViewModelFactory
import app.ui.viewmodel.ConsentFragmentDelegate as ConsentPageFragment
import app.ui.viewmodel.ConsentViewModelFactory as ConsentPageViewModelFactory
import app.consent.viewmodel.ConsentViewModelHolder as ConsentScreenFragment
import consent.screen.ConsentScreenViewModelFactory
import consent.ui.purposelearnmore.PurposeLearnMoreViewModelFactory
import app.consent5.PrivacySettingsFragment
import app.consent5.ConsentViewModelFactory as PrivacySettingsViewModel
import androidx.lifecycle.ViewModelProvider
import consent2.GdprLinkTracker
import navigation2.MelraNoOpenMode
import navigation.MelraNoNavigator as MelraNoNavigatorRef
import app.links.BrowserLinkOpener
import adid.IdentificationHub
import logging.MelraNoLogger as AdPrefsLogger
import logging.MelraNoLogger

/**
 * Creates various UI fragments for consent module.
 */
internal class ConsentFragmentFactory(
    private val context: Context,
    private val activityManager: ActivityManager,
    val consent: ConsentComponent,
    private val identificationHub: IdentificationHub,
    private val melraNoCache: ConsentState,
) : FragmentFactory() {
    /**
     * Every logger and analytics wrapper built by this factory reports to this same Analytics
     * object.
     */
    private val analytics = Analytics
    /**
     * One logger for the whole factory, shared by every PartnersFragment it creates, whereas each
     * MelraNoFragment gets a new MelraNoLogger.
     */
    private val partnersCache = AdPrefsLogger(consent.propertiesAggregator, analytics)

    @Suppress("RestrictedApi")
    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment =
        when (className) {
            // Branches match on the fully qualified class name, which FragmentManager also passes
            // when it recreates a fragment, so restored fragments are wired the same way as new
            // ones.
            AdsFragment::class.java.name -> {
                AdsFragment {
                    // Each time the lambda runs it builds a new PageViewImpl and
                    // ConsentAnalyticsBase and passes the lambda's argument as owner.
                    ConsentAdsViewModelFactory(
                        owner = it,
                        navigator = PageViewImpl(consent.navigator),
                        consentManager = consent.services.consentFlow,
                        consentLogger = ConsentAnalyticsBase(
                            consentInfoProvider = consent.propertiesAggregator,
                            analytics = analytics
                        ),
                        resourceProvider = consent.services.deviceInfo
                    )
                }
            }

            ConsentScreenFragment::class.java.name -> {
                ConsentScreenFragment {
                    // Same wiring as the ads branch, except that the lambda's argument is passed
                    // as activity.
                    ConsentScreenViewModelFactory(
                        activity = it,
                        pageViewEvent = PageViewImpl(consent.navigator),
                        consentManager = consent.services.consentFlow,
                        consentAnalytics = ConsentAnalyticsBase(
                            consentInfoProvider = consent.propertiesAggregator,
                            analytics = analytics
                        ),
                        resourceProvider = consent.services.deviceInfo
                    )
                }
            }

            ConsentPageFragment::class.java.name -> {
                ConsentPageFragment {
                    // Same wiring again, so a change to the shared dependencies must be made in
                    // all three of these branches.
                    ConsentPageViewModelFactory(
                        owner = it,
                        navigator = PageViewImpl(consent.navigator),
                        consentManager = consent.services.consentFlow,
                        consentLogger = ConsentAnalyticsBase(
                            consentInfoProvider = consent.propertiesAggregator,
                            analytics = analytics
                        ),
                        resourceProvider = consent.services.deviceInfo
                    )
                }
            }

            else -> {
                when (className) {
                    BrowserFragment::class.java.name -> {
                        val appContext = context
                        // The WebViewHelper gets the context passed to this factory, not one taken
                        // from the fragment.
                        BrowserFragment(
                            navigator = BrowserNavigator(consent.navigator),
                            resourceProvider = consent.services.deviceInfo,
                            webViewHelper = WebViewHelper(appContext),
                        )
                    }

                    // Takes the component's navigator directly and a new WebViewHelper on the
                    // factory's context, with no view model factory passed in.
                    PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment(
                        consent.navigator,
                        webController = WebViewHelper(context)
                    )

                    // Arguments are read inside the lambda because FragmentManager sets a
                    // fragment's arguments only after instantiate returns. requireArguments throws
                    // if there are none. Bundle.getInt returns 0 when KEY_OPEN_MODE is missing,
                    // and any int that matches no MelraNoOpenMode code falls back to DEFAULT.
                    MelraNoFragment::class.java.name -> MelraNoFragment { fragment ->
                        MelraNoViewModelFactory(
                            owner = fragment,
                            consentManager = consent.services.consentFlow,
                            latProvider = consent.services.consentService,
                            navigator = MelraNoNavigatorRef(consent.navigator),
                            resourceProvider = consent.services.deviceInfo,
                            logger = MelraNoLogger(consent.propertiesAggregator, analytics),
                            melraNoCache = melraNoCache,
                            melraNoOpenMode = fragment.requireArguments().getInt("KEY_OPEN_MODE").let { value ->
                                MelraNoOpenMode.values().firstOrNull { it.code == value }
                                    ?: MelraNoOpenMode.DEFAULT
                            }
                        )
                    }

                    // Built eagerly with the shared logger and the injected ConsentState, so the
                    // Partners, MelraNo and PurposeLearnMore screens all see the same state
                    // object.
                    PartnersFragment::class.java.name -> PartnersFragment(
                        PartnersViewModelFactory(
                            view = MelraNoNavigatorRef(consent.navigator),
                            resourceProvider = consent.services.deviceInfo,
                            logger = partnersCache,
                            melraNoCache = melraNoCache
                        )
                    )

                    PurposeLearnMoreFragment::class.java.name -> {
                        // KEY_PURPOSE_DATA must hold a PurposeData. When the lambda runs, a
                        // missing entry throws NullPointerException at the !!, and any other
                        // Parcelable type throws ClassCastException.
                        PurposeLearnMoreFragment { fragment ->
                            PurposeLearnMoreViewModelFactory(
                                purposeData = fragment.requireArguments()
                                    .getParcelable<Parcelable>("KEY_PURPOSE_DATA")!! as PurposeData,
                                melraNoCache = melraNoCache,
                                dependency = MelraNoNavigatorRef(consent.navigator),
                                resourceProvider = consent.services.deviceInfo
                            )
                        }
                    }

                    else -> super.instantiate(classLoader, className)
                }
            }
        }

    /** The privacy settings page's view model factory, built for [fragment] in the open mode its arguments name. */
    fun privacySettingsViewModelFactory(fragment: Fragment): ViewModelProvider.Factory =
                        PrivacySettingsViewModel(
                            context = context,
                            identification = identificationHub,
                            consentManager = consent.services.consentFlow,
                            supportCallback = FinishUpdateCallback(this@ConsentFragmentFactory),
                            navigator = BrowserLinkOpener(consent.navigator),
                            analytics = AnalyticsDependencies(
                                analytics = analytics,
                                remoteConfig = consent.services.consentFlow.analytics.settings
                            ),
                            appliesProvider = consent.services.sessionRegistry,
                            resourceProvider = consent.services.deviceInfo,
                            configProvider = ActivityManagerWrapper(activityManager),
                            deviceInfo = DeviceInfo2(context),
                            openMode = fragment.requireArguments().getInt("KEY_OPEN_MODE")
                        )
}
