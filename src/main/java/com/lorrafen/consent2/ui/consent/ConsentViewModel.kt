/*
 * Drives the consent screen as a ViewModel. onStartConsentFlow can show a splash state and pause,
 * then reads the first consent step. Depending on the detected region, it then either runs the
 * manager's init or skips it. The first step becomes a ConsentRequested state, optionally opening
 * a page, or resets to Hidden. Observers read state, while handleBack acts on currentState, which
 * is set only while mutableState holds Loading.
 */
package com.lorrafen.consent2.ui.consent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.consent.ui.ConsentViewModelStartUpdateCoroutine
import applies.ConsentState as AppliesState
import applies.Region
import io.reactivex.Completable
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import app.consent3.ConsentLogger
import manager.ConsentFlowStarter
import consent6.ConsentManager
import consent6.ConsentInfo as ConsentStep
import consent3.ConsentNavigator
import consent.pages.ConsentPage
import ui.text.ResourceProvider
import navigation2.Router as ConsentRouter
import consent.ConsentAnalyticsBase as ConsentEventTracker

internal class ConsentViewModel(
    val navigator: ConsentNavigator,
    protected val router: ConsentRouter,
    protected val consentManager: ConsentManager,
    protected val resourceProvider: ResourceProvider,
    protected val eventTracker: ConsentEventTracker
) : ViewModel() {

    /**
     * Only subscribeToConsentNavigation assigns this, and only while the live value is Loading;
     * otherwise it stays null and handleBack falls to its Loading/null branch.
     */
    private var currentState: ConsentState? = null
    private val mutableState: MutableLiveData<ConsentState> = MutableLiveData()
    /**
     * distinctUntilChanged drops equal consecutive values, so posting Hidden twice in a row
     * notifies observers once.
     */
    val state: LiveData<ConsentState> = mutableState.distinctUntilChanged()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    fun resetState() {
        navigator.backStack.clear()
        mutableState.postValue(
            ConsentState.Hidden
        )
    }

    fun handleBack() {
        // Branches on the remembered currentState, not the live value. For example, a
        // ConsentRequested(SHOW_ADS_CONSENT) recorded during Loading reposts that step and opens
        // the ads page.
        when (val current = currentState) {
            ConsentState.Hidden -> resetState()
            is ConsentState.ConsentRequested -> navigateToStep(
                current.requestState,
                isFromBackPress = true
            )

            ConsentState.Shown -> Unit
            is ConsentState.Loading, null -> if (mutableState.value == ConsentState.Loading) {
                mutableState.postValue(ConsentState.Shown)
            }
        }
    }

    /**
     * Offers Play's in-app update through [activityResultLauncher] once the consent flow is over; the
     * job ends when the update flow has started or none was offered.
     */
    fun startUpdate(): Job = viewModelScope.launch {
        // The job belongs to viewModelScope, so it is cancelled when the ViewModel is cleared.
        ConsentViewModelStartUpdateCoroutine(this@ConsentViewModel).startUpdate()
    }

    suspend fun onStartConsentFlow(showSplash: Boolean) {
        // Without the splash, navigation is subscribed at once with showConsentPage false, and
        // init is not started here.
        if (!showSplash) {
            subscribeToConsentNavigation(false)
            return
        }
        mutableState.postValue(
            ConsentState.Shown
        )
        // Suspends one second between posting Shown and subscribing, without blocking a thread.
        withContext(Dispatchers.Default) {
            delay(1_000)
        }
        subscribeToConsentNavigation(true)
        ConsentLogger.log(Level.CONFIG) { "[ConsentManager] consent flow started" }

        val appliesProvider = consentManager.regionDetector
        // For a known region, init runs only when consent is required and the current applies
        // result is not a Successful one with requiresConsent; other known-region cases complete
        // at once. For an unknown region, init always runs.
        val consentFlow = if (appliesProvider.region != Region.UNKNOWN) {
            if (!consentManager.isConsentNotRequired()) {
                val appliesState = appliesProvider.appliesFlow.value
                val requiresConsent = appliesState is AppliesState.Successful && appliesState.data.requiresConsent
                if (!requiresConsent) consentManager.init() else Completable.complete()
            } else {
                Completable.complete()
            }
        } else {
            consentManager.init()
        }

        // Suspends until the chosen Completable ends and runs ConsentFlowStarter only on
        // completion; an error is thrown from await instead.
        consentFlow.doOnComplete(ConsentFlowStarter(consentManager)).await()
    }

    private fun subscribeToConsentNavigation(
        showConsentPage: Boolean
    ) {
        viewModelScope.launch {
            // Takes only the first step; if the observable completes empty, await throws inside
            // this coroutine.
            val initialState = consentManager.stepObservable
                .firstOrError()
                .await()

            if (initialState != ConsentStep.FINISH) {
                if (mutableState.value == ConsentState.Loading) {
                    currentState = ConsentState.ConsentRequested(
                        initialState
                    )
                } else {
                    // showConsentPage is passed as isFromBackPress, so a page opens only on the
                    // splash path.
                    navigateToStep(initialState, showConsentPage)
                }
            } else {
                if (mutableState.value == ConsentState.Loading) {
                    currentState = ConsentState.Hidden
                } else {
                    resetState()
                }
            }
        }
    }

    private fun navigateToStep(
        step: ConsentStep,
        isFromBackPress: Boolean
    ) {
        mutableState.postValue(
            ConsentState.ConsentRequested(
                step
            )
        )
        // The state is posted in every case; SHOW_ADS_CONSENT maps to the ads page and any other
        // step to the default terms page.
        if (isFromBackPress) {
            val page = when (step) {
                ConsentStep.SHOW_ADS_CONSENT -> ConsentPage.ConsentAdsPage()
                else -> ConsentPage.TermsPage.DEFAULT
            }
            navigator.openPage(page)
        }
    }
}
