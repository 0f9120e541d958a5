/*
 * Exposes static entry points for Unity that open consent screens on the current activity, report
 * consent state, send analytics events and pass consent-module streams on to Unity as JSON
 * messages posted on the Unity handler. ConsentInit subscribes to contact-support clicks and to
 * consent changes; a consent change sets consentGiven, which HasConsent reads, so HasConsent
 * returns false until ConsentInit has run and a change has arrived. SubscribeOnDeleteUserData
 * installs a provider whose get() stores a fresh stream in deleteDataCallback, and Unity later
 * completes that stream by calling DeleteUserDataFinished.
 */
package com.lorrafen.consent2.unity

import app.consent.ui.ConsentScreen
import app.consent3.ConsentLogger
import app.storage2.isDestroyedOrFinishing
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.unity.UnitySchedulers
import consent.ConsentModule
import device.memory.MemoryInfoProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import org.json.JSONObject
import unitybridge.DeleteUserDataAction

object ConsentPlugin {

    /**
     * Null until the installed provider's get() runs; after that it holds the stream from the
     * latest get().
     */
    var deleteDataCallback: hz.b? = null

    private val consentModule = ConsentModule.Companion.getInstance()
    /**
     * Lets only the first SubscribeOnConsentChanges call subscribe, so repeated calls from Unity
     * add no extra subscriptions.
     */
    private val consentSubscribed = AtomicBoolean(false)
    /**
     * Nothing in this object resets it, so after the first consent change it stays true.
     */
    private val consentGiven = AtomicBoolean(false)

    @JvmStatic
    fun ConsentInit() {
        val contactSupportClicks = consentModule.contactSupportClicks
        val scheduler = UnitySchedulers.scheduler
        fz.a_2.g(
            contactSupportClicks.o(scheduler),
            { throwable: Throwable ->
                val log = ConsentLogger.instance
                val level = Level.SEVERE
                if (log.isEnabled) {
                    log.logger.log(level, "Error received in stream EContactSupport", throwable)
                }
            },
            { _: Unit ->
                val data = mapOf<String, Any>()
                val json = JSONObject(data).toString()
                // Runnable that delivers the message on the Unity handler
                val message = androidx.core.content.res.a_2(3, "EContactSupport", json)
                UnityHandlerHolder.handler?.post(message)
            },
            2
        )

        fz.a_2.d(
            consentModule.consentChanges().g(scheduler),
            fz.a_2.b_4,
            { consentGiven.set(true) }
        )
    }

    @JvmStatic
    fun ShowPrivacyPreferences() {
        val applies = consentModule.applies()
        val activityTracker = consentModule.activityTracker

        // An applies value of 1 opens ad preferences, and any other value, such as 0, opens the
        // new-link privacy settings.
        if (applies == 1) {
            val activity = activityTracker.currentActivity
            // With no tracked activity, or one that is finishing or destroyed, the call does
            // nothing and no screen opens.
            if (activity != null && !activity.isDestroyedOrFinishing()) {
                ConsentActivity.Starter.start(activity, ConsentScreen.AD_PREFS)
            }
        } else {
            val activity = activityTracker.currentActivity
            if (activity != null && !activity.isDestroyedOrFinishing()) {
                ConsentActivity.Starter.start(activity, ConsentScreen.PRIVACY_SETTINGS_NEW_LINK)
            }
        }
    }

    @JvmStatic
    fun ShowPrivacySettings() {
        val activity = consentModule.activityTracker.currentActivity
        if (activity != null && !activity.isDestroyedOrFinishing()) {
            ConsentActivity.Starter.start(activity, ConsentScreen.PRIVACY_SETTINGS)
        }
    }

    @JvmStatic
    fun ShowTerms() {
        val activity = consentModule.activityTracker.currentActivity
        if (activity != null && !activity.isDestroyedOrFinishing()) {
            ConsentActivity.Starter.start(activity, ConsentScreen.TERMS)
        }
    }

    @JvmStatic
    fun GetApplies(): Int {
        // Returns the raw value, which ShowPrivacyPreferences treats as a special case only when
        // it is 1.
        return consentModule.applies()
    }

    @JvmStatic
    fun HasConsent(): Boolean {
        return consentGiven.get()
    }

    @JvmStatic
    fun ShowPrivacyPolicy() {
        val activity = consentModule.activityTracker.currentActivity
        if (activity != null && !activity.isDestroyedOrFinishing()) {
            ConsentActivity.Starter.start(activity, ConsentScreen.PRIVACY_POLICY)
        }
    }

    @JvmStatic
    fun SendEventWithConsentParams(eventName: String) {
        val builder = AnalyticsEvent.Builder(eventName)
        // The builder goes to the repository before build(), so anything the repository sets on it
        // ends up in the tracked event.
        consentModule.analyticsRepository.send(builder)
        AnalyticsEvent.EventTracker.track(builder.build())
    }

    @JvmStatic
    fun SubscribeOnConsentChanges() {
        // The check and the set happen as one atomic step, so two calls racing on the first
        // subscription still subscribe only once.
        if (consentSubscribed.compareAndSet(false, true)) {
            fz.a_2.d(
                consentModule.consentChanges().g(UnitySchedulers.scheduler),
                { throwable: Throwable ->
                    val log = ConsentLogger.instance
                    val level = Level.SEVERE
                    if (log.isEnabled) {
                        log.logger.log(level, "Error received in stream EConsent", throwable)
                    }
                },
                {
                    // The lambda ignores the emitted value, so every change is reported as
                    // {"consent":true}.
                    val data = mapOf<String, Any>("consent" to true)
                    val json = JSONObject(data).toString()
                    // Runnable that delivers the message on the Unity handler
                    val message = androidx.core.content.res.a_2(3, "EConsent", json)
                    UnityHandlerHolder.handler?.post(message)
                }
            )
        }
    }

    @JvmStatic
    fun SubscribeOnDeleteUserData() {
        val callback = object : MemoryInfoProvider {
            override fun get(): gy.b {
                val stream = hz.b()
                // Each get() replaces the stored stream, so an earlier stream that was not
                // completed can no longer be reached by DeleteUserDataFinished.
                deleteDataCallback = stream
                val work = DeleteUserDataAction()
                qy.e(work)
                    .j(UnitySchedulers.scheduler)
                    .h()
                // This returned stream is the stored one, so it completes only when Unity calls
                // DeleteUserDataFinished.
                return stream
            }
        }
        // Replaces any provider set before; calling this again installs a new provider object.
        consentModule.consentManager.userDataController.memoryInfoProvider = callback
    }

    @JvmStatic
    fun DeleteUserDataFinished() {
        // Does nothing if no delete request has created a stream yet.
        deleteDataCallback?.onComplete()
    }
}
