/*
 * Backs a web-based settings screen. On creation it reads an installation id and an advertising id
 * off the main thread, turns them into request headers, and publishes the page address with those
 * headers through linkView for the view to load. While the page runs, action links arrive in
 * handleDeepLink, which may open other pages through the LinkOpener navigator, store a CCPA
 * status, track analytics events, delete user data or change the title. The deletingUserData flag
 * is shared between those links and the back handling, so the screen cannot be closed while a
 * deletion is underway. Load failures and the loadPage timer end in the Error state.
 */
package app.consent5

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsDependencies
import app.consent.ui.FinishUpdateCallback
import app.consent3.ConsentLogger
import app.links.BrowserLinkOpener
import app.links.LinkOpener
import app.navigation.BaseViewModel
import app.storage2.isNotEmpty
import applies.AppliesProviderImpl
import adid.IdentificationHub
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent6.ConsentManager
import device.info.DeviceInfo as DeviceInfo2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.installations.FirebaseInstallations
import com.lorrafen.hidden.spots.R
import consent.ConsentModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import device.memory.ActivityManagerWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.internal.toNonNegativeInt
import privacy.consent.ConsentStatus
import ui.text.ResourceProvider

internal class ConsentViewModel(
    val url: String,
    val identification: IdentificationHub,
    val consentManager: ConsentManager,
    val appliesProvider: AppliesProviderImpl,
    val supportCallback: FinishUpdateCallback,
    val analytics: AnalyticsDependencies,
    val resourceProvider: ResourceProvider,
    val configProvider: ActivityManagerWrapper,
    val deviceInfo: DeviceInfo2,
    navigator: BrowserLinkOpener,
    val openMode: Int
) : BaseViewModel<LinkOpener>(navigator) {

    /**
     * Starts as a single space rather than empty; the open link falls back to the same value when
     * the page sends no title.
     */
    private val titleData = MutableLiveData(" ")
    val titleView: LiveData<String>
        get() = titleData

    /**
     * Internal so other code in the module can move the screen to another state; it starts in the
     * shared loading instance.
     */
    internal val stateData = MutableLiveData<ConsentViewState>(ConsentViewState.ViewStateLoading.instance)
    val stateView: LiveData<ConsentViewState>
        get() = stateData

    /**
     * Holds an address plus its request headers; after a user-data deletion it carries an empty
     * header map.
     */
    private val linkData = MutableLiveData<Pair<String, Map<String, String>>>()
    val linkView: LiveData<Pair<String, Map<String, String>>>
        get() = linkData

    private val closeData = MutableLiveData<Unit>()
    val closeView: LiveData<Unit>
        get() = closeData

    /**
     * Cancelled by onLoadError, so a job stored here, such as one running loadPage, stops once an
     * error has been shown.
     */
    var loadJob: Job? = null
    /**
     * True from a confirmed deletion until that deletion finishes; while it is set, handleBack and
     * closeIfAllowed do nothing.
     */
    var deletingUserData: Boolean = false

    init {
        // Runs on the main dispatcher of viewModelScope, so the final linkData assignment happens
        // on the main thread while the blocking reads run on IO.
        viewModelScope.launch {
            this@ConsentViewModel.checkInitialState()
        }
    }

    override fun handleBack() {
        // Back only emits closeView; finishFlow and exitFlow call the base back handling instead
        // and do not check the flag.
        if (!deletingUserData) {
            closeData.postValue(Unit)
        }
    }

    /**
     * Loads the settings page: its request headers carry the installation and advertising ids
     * (read off the main thread; an advertising id not known within 3 s is sent empty).
     */
    private suspend fun checkInitialState() {
        val headers = withContext(Dispatchers.IO) {
            // A failing installation lookup yields an empty id rather than an exception.
            val installationId = runCatching { FirebaseInstallations.getInstance().id.await() }.getOrDefault("")
            val adInfo = identification.adIdInfo
                .timeout(3, TimeUnit.SECONDS)
                .onErrorReturnItem(AdvertisingIdClient.Info("", false))
                .blockingGet()
            RequestHeadersBuilder(this@ConsentViewModel)(installationId, adInfo)
        }
        // Uses value, not postValue, because withContext has already returned to the scope's main
        // dispatcher.
        linkData.value = url to headers
    }

    /** Waits for the page to finish loading; one still loading after 15 s is a load error. */
    suspend fun loadPage() {
        // If nothing cancels this coroutine within the 15 s, it always reports error code -1.
        delay(15_000)
        onLoadError(-1)
    }

    /**
     * "Delete my data": the game deletes it (ConsentPlugin's delete-user-data stream), then the
     * page's [link] opens.
     */
    private suspend fun deleteUserData(link: String) {
        // Both the success and the error callbacks resume, so the page link opens whether or not
        // the deletion succeeded.
        suspendCancellableCoroutine<Unit> { continuation ->
            ConsentModule.getInstance().consentManager.userDataController.deleteUserData()
                .subscribe({ continuation.resume(Unit) }, { continuation.resume(Unit) })
        }
        deletingUserData = false
        linkData.value = link to emptyMap()
    }

    fun finishFlow() {
        super.handleBack()
    }

    fun onLoadError(errorCode: Int) {
        // Stops any pending load job so that its own timeout cannot report a second error.
        loadJob?.cancel()

        ConsentLogger.i { "onError received: $errorCode" }

        stateData.value = ConsentViewState.Error(
            errorTitle = resourceProvider.getString(R.string.easy_consent_error_title_server),
            errorMessage = resourceProvider.getString(R.string.easy_consent_error_text_server)
        )
    }

    fun exitFlow() {
        super.handleBack()
    }

    fun closeIfAllowed() {
        // Unlike finishFlow and exitFlow, this is ignored during a deletion.
        if (!deletingUserData) super.handleBack()
    }

    fun handleDeepLink(url: String): Boolean {
        val parsedUrl = Uri.parse(url)
        if ("action" == parsedUrl.scheme.toString() && !parsedUrl.host.isNullOrEmpty()) {
            when (parsedUrl.host) {
                "support" -> {
                    super.handleBack()
                    supportCallback.invoke()
                }
                "goto" -> {
                    // A goto link without a url parameter throws NullPointerException here; the
                    // web view client catches it, logs it and returns false.
                    val target = parsedUrl.getQueryParameter("url")!!
                    if (backPressEnabled) {
                        // Cleared before opening, so further goto or open-gdpr-settings links are
                        // ignored while it stays false.
                        backPressEnabled = false
                        val navigator = this.navigator as LinkOpener
                        // A target equal to one of these known addresses opens with its localized
                        // title; any other target opens with an empty title.
                        listOf(
                            LinkAction.UrlAction.open_privacy_url,
                            LinkAction.UrlAction.open_terms_url,
                            LinkAction.UrlAction.open_ads_privacy_url,
                            LinkAction.UrlAction.open_opt_out_privacy_url,
                            LinkAction.UrlAction.open_tcf_url
                        ).find { it.url == target }?.let {
                            navigator.openWebPage(
                                resourceProvider.getString(it.titleResId),
                                it.url
                            )
                        } ?: navigator.openWebPage("", target)
                    }
                }
                "open-gdpr-settings" -> {
                    if (backPressEnabled) {
                        backPressEnabled = false
                        (this.navigator as LinkOpener).openDefaultBrowser()
                    }
                }
                "update-ccpa-settings" -> {
                    val status = parsedUrl.getQueryParameter("status")
                    val ccpaStatus =
                        if ("on" == status) ConsentStatus.REJECTED else ConsentStatus.ACCEPTED
                    consentManager.privacyStorage.setConsentState(ccpaStatus)

                    // In openMode 2, the preferences mode, the screen closes right after the
                    // status is saved.
                    if (openMode == 2) {
                        super.handleBack()
                    }
                }
                "delete-user-data" -> {
                    val link = parsedUrl.getQueryParameter("url")!!
                    // Set before the coroutine starts so that back is blocked at once.
                    deletingUserData = true
                    viewModelScope.launch {
                        deleteUserData(link)
                    }
                }
                "event" -> {
                    val eventName = parsedUrl.getQueryParameter("name") as String
                    val screenId = parsedUrl.getQueryParameter("screen")

                    // For example, screen=2 with the delete-yes event blocks back, while a missing
                    // or unparsable screen counts as 0 and leaves the flag unchanged.
                    if ("gdpr_settings_delete_yes" == eventName && screenId.toNonNegativeInt(0) == 2) {
                        deletingUserData = true
                    } else if ("gdpr_settings_oops" == eventName) {
                        deletingUserData = false
                    }

                    val eventParams = mutableMapOf<String, String>()
                    // Every query parameter, including name and screen, is forwarded as an event
                    // parameter; a repeated key keeps only its first value.
                    for (paramKey in parsedUrl.queryParameterNames) {
                        val paramValue = parsedUrl.getQueryParameter(paramKey) as String
                        eventParams[paramKey] = paramValue
                    }
                    analytics.trackEvent(eventName, eventParams)
                }
                "open" -> {
                    val parameter = parsedUrl.getQueryParameter("title")
                    // Any title the page sends replaces the bar text; otherwise the single-space
                    // placeholder is restored.
                    titleData.value = if (parameter.isNotEmpty()) parameter else " "
                }
            }

            return true
        }

        return false
    }
}
