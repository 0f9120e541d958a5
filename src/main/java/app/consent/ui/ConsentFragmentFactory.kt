package app.consent.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.moloco.sdk.internal.publisher.j1_2
import consent.partners.PartnersViewModelFactory
import consent.ui.purposelearnmore.PurposeLearnMoreFragment
import consent.ConsentAnalyticsBase
import analytics.Analytics
import analytics.events.CompositeEventListener
import app.analytics.AnalyticsDependencies
import app.consent.list.ConsentState
import app.consent.ui.ConsentComponent
import webpage.PageViewImpl
import device.memory.ActivityManagerWrapper
import device.info.DeviceInfo2
import browser.BrowserFragment
import browser.BrowserNavigator
import browser.WebViewHelper
import melrano.purposes.MelraNoFragment
import melrano.purposes.MelraNoViewModelFactory
import consent.ads.AdsFragment
import consent.ads.ConsentAdsViewModelFactory
import app.ui.viewmodel.ConsentFragmentDelegate as ConsentPageFragment
import app.ui.viewmodel.ConsentViewModelFactory as ConsentPageViewModelFactory
import app.consent.viewmodel.ConsentViewModelHolder as ConsentScreenFragment
import consent.screen.ConsentScreenViewModelFactory
import consent.ui.purposelearnmore.PurposeLearnMoreViewModelFactory
import consent.ui.PrivacySettingsFragment
import consent.ui.PrivacySettingsViewModel
import consent2.GdprLinkTracker
import navigation2.MelraNoOpenMode
import app.consent.ui.MelraNoNavigatorRef
import partners.PartnersCache
import settings.PrivacySettingsOpenMode
import ui.IdentificationHub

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
    private val analytics = Analytics
    private val partnersCache = PartnersCache(consent.propertiesAggregator)

    @Suppress("RestrictedApi")
    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment =
        when (className) {
            // Every branch matches on the exact class name the fragment manager passes, which is
            // also the name it uses to recreate fragments after process death.
            AdsFragment::class.java.name -> {
                // The view model factory is built lazily from the lambda, so the services are read
                // only when the fragment asks for its view model.
                AdsFragment {
                    ConsentAdsViewModelFactory(
                        owner = it,
                        navigator = PageViewImpl(consent.navigator),
                        consentManager = consent.services.consentManager,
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
                    ConsentScreenViewModelFactory(
                        activity = it,
                        pageViewEvent = PageViewImpl(consent.navigator),
                        consentManager = consent.services.consentManager,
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
                    ConsentPageViewModelFactory(
                        owner = it,
                        navigator = PageViewImpl(consent.navigator),
                        consentManager = consent.services.consentManager,
                        consentLogger = ConsentAnalyticsBase(
                            consentInfoProvider = consent.propertiesAggregator,
                            analytics = analytics
                        ),
                        resourceProvider = consent.services.deviceInfo
                    )
                }
            }

            else -> {
                // Names not matched above are tried here; anything still unmatched falls back to
                // the default reflective instantiation.
                when (className) {
                    BrowserFragment::class.java.name -> {
                        val appContext = context
                        BrowserFragment.instance(
                            navigator = BrowserNavigator(consent.navigator),
                            resourceProvider = consent.services.deviceInfo,
                            webViewHelper = WebViewHelper(appContext),
                        )
                    }

                    // The open mode is read from the fragment's arguments, so requireArguments
                    // throws if the fragment was created without them.
                    PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment.instance(
                        webViewHelper = WebViewHelper(context)
                    ) { fragment ->
                        PrivacySettingsViewModel(
                            context = context,
                            lazyIdentificationHub = identificationHub,
                            lazyConsentManager = consent.services.consentManager,
                            onFinish = FinishUpdateCallback(this@ConsentFragmentFactory),
                            lazyNavigator = GdprLinkTracker(consent.navigator),
                            analyticsDependencies = AnalyticsDependencies(
                                repository = analytics,
                                listener = CompositeEventListener(
                                    eventListeners = setOf(
                                        consent.services.consentModule.consentStore,
                                        consent.services.consentModule.consentSyncer,
                                        consent.services.consentModule.consentSettings,
                                        consent.services.consentModule.consentDataSource,
                                    )
                                )
                            ),
                            lazyAppUpdateRef = consent.services.sessionRegistry,
                            lazyResourceProvider = consent.services.deviceInfo,
                            lazyActivityManager = ActivityManagerWrapper(activityManager),
                            lazyDeviceInfo = DeviceInfo2(context),
                            openMode = fragment.requireArguments().getInt("KEY_OPEN_MODE").let { value ->
                                PrivacySettingsOpenMode.values().firstOrNull { it.value == value }
                                    ?: PrivacySettingsOpenMode.values()[0]
                            }
                        )
                    }

                    MelraNoFragment::class.java.name -> MelraNoFragment.instance { fragment ->
                        MelraNoViewModelFactory(
                            activity = fragment,
                            consentManager = consent.services.consentManager,
                            consentService = consent.services.consentService,
                            navigator = MelraNoNavigatorRef(consent.navigator),
                            resourceProvider = consent.services.deviceInfo,
                            configFetcher = j1_2(),
                            partnersCache = partnersCache,
                            melraNoCache = melraNoCache,
                            openMode = fragment.requireArguments().getInt("KEY_OPEN_MODE").let { value ->
                                MelraNoOpenMode.values().firstOrNull { it.value == value }
                                    ?: MelraNoOpenMode.DEFAULT
                            }
                        )
                    }

                    PartnersFragment::class.java.name -> PartnersFragment.instance(
                        PartnersViewModelFactory(
                            navigator = MelraNoNavigatorRef(consent.navigator),
                            resourceProvider = consent.services.deviceInfo,
                            partnersCache = partnersCache,
                            melraNoCache = melraNoCache
                        )
                    )

                    PurposeLearnMoreFragment::class.java.name -> {
                        PurposeLearnMoreFragment.instance { fragment ->
                            PurposeLearnMoreViewModelFactory(
                                purposeData = fragment.requireArguments()
                                    .getParcelable<Parcelable>("KEY_PURPOSE_DATA")!! as PurposeData,
                                melraNoCache = melraNoCache,
                                navigator = MelraNoNavigatorRef(consent.navigator),
                                resourceProvider = consent.services.deviceInfo
                            )
                        }
                    }

                    else -> super.instantiate(classLoader, className)
                }
            }
        }
}
