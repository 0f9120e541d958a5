/*
 * Acts as one function type whose work is picked by kind, and target is cast to the owner that the
 * branch needs. Kind 0 turns an error into a gdpr_gpp_error analytics event. Kind 1 gathers
 * region, CCPA, GDPR and provider state from a ConsentInfoProvider into one AdsConsent value. Any
 * other kind reads the input as a Boolean that starts or stops event registration on an
 * EventRegistrar. Only kind 1 returns a real value, and the other branches return Unit.
 */
package consent.sync

import analytics.Analytics
import cleanup.DeletionStepCallback
import com.lorrafen.analytics.event.CustomEvent
import consent6.AdsConsent
import consentinfo.ConsentInfoProvider
import coroutine.DefaultScope
import ets.EventRegistrar
import ets.RegisterEventsJob
import ets.SaveEventReference
import region.DeletionCallback
import app.ads2.RegistrarAction
import java.util.logging.Level

/**
 * Function whose work depends on [kind]: 0 reports a GPP error, 1 builds an [AdsConsent]
 * snapshot, anything else switches event registration on or off.
 */
class SyncEventDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val error = value as Throwable
                val analytics = (target as SyncManagerImpl).analytics
                val message = error.message
                // A Throwable without a message is still reported, with its issue set to "unknown
                // error".
                val issue = message ?: "unknown error"
                val builder = CustomEvent.Builder("gdpr_gpp_error")
                // The common analytics parameters go onto the builder first, and the issue
                // parameter is added to the same event after them.
                analytics.commonParams.applyTo(builder)
                builder.withParam(issue, "issue")
                val event = builder.build()
                Analytics.send(event)
                Unit
            }
            1 -> {
                // Each call reads the provider's current region, CCPA, GDPR and provider settings
                // at that moment and packs them into a new AdsConsent.
                val provider = target as ConsentInfoProvider
                val consentRequired = provider.consentRequirement.isRequired()
                val region = provider.regionSource.region
                val ccpaManager = provider.ccpaManager
                val ccpaApplied = ccpaManager.isApplied()
                val ccpaState = ccpaManager.currentState()
                val ccpaString = ccpaManager.settings.ccpaString().get()
                val gdprManager = provider.gdprManager
                val gdprState = gdprManager.currentState()
                val gdprApplied = gdprManager.isApplied()
                val gdprSettings = gdprManager.settings
                val tcString = gdprSettings.tcString().get()
                val acString = gdprSettings.acString()
                val gppString = gdprSettings.gppString()
                // When vendorData() returns null, the snapshot gets an empty vendor consent map
                // instead of null.
                val vendorConsents = gdprManager.vendorData()?.consents ?: emptyMap()
                val purposeConsents = gdprSettings.purposeConsents().get()
                val canBeProvider = provider.providerSettings.canBeProvider()
                // The arguments are positional, so their order here must follow the AdsConsent
                // constructor's parameter order.
                AdsConsent(
                    consentRequired,
                    region,
                    ccpaApplied,
                    ccpaState,
                    ccpaString,
                    gdprApplied,
                    gdprState,
                    tcString,
                    acString,
                    gppString,
                    vendorConsents,
                    purposeConsents,
                    canBeProvider
                )
            }
            else -> {
                // True starts registration, and false stops it and deletes the stored events; any
                // input that is not a Boolean throws ClassCastException.
                val isEnabled = value as Boolean
                val registrar = target as EventRegistrar
                if (isEnabled) {
                    val level = Level.INFO
                    val logger = registrar.logger
                    // Both branches log at INFO level, and only when the registrar's logger is
                    // enabled.
                    if (logger.isEnabled) {
                        logger.delegate.log(level, "[REG] Start registering events")
                    }
                    // Wraps EventRegistrar.saveEventCompletable as a callable reference; the JVM
                    // signature string names its EtsEvent parameter and Completable result.
                    val saveEvent = SaveEventReference(
                        1, registrar, EventRegistrar::class.java, "saveEventCompletable",
                        "saveEventCompletable(Lcom/lorrafen/analytics/ets/domain/EtsEvent;)Lio/reactivex/Completable;",
                        0
                    )
                    val mapper = androidx.activity.result.b(saveEvent, 17)
                    val events = registrar.eventSubject
                    val disposable = uy.m_2(events, mapper).h()
                    // The disposable from this chain is kept in registrationDisposable, and the
                    // disable branch later sets that field to null.
                    registrar.registrationDisposable.set(disposable)
                    i00.h.c(DefaultScope, null, null, RegisterEventsJob(registrar, null), 3)
                } else {
                    val level = Level.INFO
                    val logger = registrar.logger
                    if (logger.isEnabled) {
                        logger.delegate.log(level, "[REG] Stop registering events, deleting events from db")
                    }
                    // The registration disposable is cleared before the deletion chain is built
                    // and subscribed.
                    registrar.registrationDisposable.set(null)
                    val deleteAction = RegistrarAction(registrar, 1)
                    // The deletion chain is built from RegistrarAction kind 1 and
                    // DeletionStepCallback kind 1, both bound to this registrar; DeletionCallback
                    // kind 6 is wrapped below as the per-event step.
                    val deletion = qy.e(deleteAction).j(gz.a_2.c).f(DeletionStepCallback(registrar, 1))
                    val callback = DeletionCallback(registrar, 6)
                    val onEvent = com.adjust.sdk.e(callback, 1)
                    val emptyAction = ny.a_2.c
                    val peeked = qy.j_2(deletion, onEvent, emptyAction)
                    qy.i_2(peeked).h()
                }
                Unit
            }
        }
    }
}
