/*
 * Merges every consent-relevant change into one stream, whose subscriber runs sync on the IO
 * scheduler. Each source is logged and then mapped before the merge. sync rebuilds the request
 * from the provider's current state rather than from the event, so which source fired does not
 * matter. The subscription is made in the constructor, so creating the object starts the syncing.
 */
package consent.sync

import adid.SyncRequestClient
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.api.ConsentApiClient
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable
import option.Some
import session.LifecycleTracker

/**
 * The consent sync: sends the consent decisions ([dataProvider]'s request) to the sync server
 * ([api]) after each change of LAT, region, easy consent, GDPR consent (once its lists are known),
 * the CCPA and e-privacy consents and the initial check, and on a session start while a sync is
 * still required ([settings]' flag: cleared before a send, set again when it fails, so a failed send
 * goes again on the next session start). The consent module starts it. app.consent2.ConsentServices
 * builds it as app.consent.ConsentLoader.
 */
class SyncManagerImpl internal constructor(
    val settings: SyncStore,
    private val dataProvider: ConsentSyncDataProvider,
    private val client: SyncRequestClient,
    private val api: ConsentApiClient,
    sessions: LifecycleTracker,
) {

    init {
        val module = dataProvider.consentManager
        // skip(1) ignores the source's first emission, so only later LAT emissions trigger a sync.
        val lat = dataProvider.ageRestrictionProvider.isLatEnabledObservable.skip(1)
            .doOnNext(LatChangeLogger).map(LatChangeListener)
        // distinctUntilChanged comes before skip(1): repeats of the same region never count, and
        // the first distinct region is dropped.
        val region = dataProvider.regionProvider.regionObservable.distinctUntilChanged().skip(1)
            .doOnNext(RegionChangeLogger).map(RegionChangeNoOp)
        val easy = module.easyConsent.updates.map { module.easyConsent.consentState }
            .doOnNext(EasyConsentChangeLogger).map(EasyConsentListener)
        // The GDPR pair is re-read on every update and passed through ConsentReadyCheck, so an
        // update that fails the check starts no sync.
        val gdpr = module.gdprConsent.updates.map { dataProvider.gdprState() }
            .filter(ConsentReadyCheck).doOnNext(GdprConsentChangeLogger).map(GdprConsentListener)
        // Only values after the first one count, and the filter drops false, so only a later
        // change to true starts a sync.
        val initialCheck = module.consentFlow.settings.initialCheckPassed.asObservable().skip(1).filter { it }
            .doOnNext(InitialCheckLogger).map(InitialCheckListener)
        // CCPA and e-privacy updates share one logger and enter the merge without mapping.
        val consents = Observable.merge(module.ccpaConsent.updates, module.privacyConsent.updates)
            .doOnNext(ConsentChangeLogger)
        val sessionStarts = MapFlow(l00.c1_2(FilterFlow(sessions.observeStates(), this), SessionStartSyncCheck()))
            .asObservable()
        // observeOn moves sync off the emitting thread, so the store reads and anything sync calls
        // synchronously run on an IO thread.
        Observable.merge(listOf(lat, region, easy, gdpr, initialCheck, consents, sessionStarts))
            .observeOn(Schedulers.io())
            .subscribe { sync() }
    }

    /** Sends the request when there is one to send (SyncRequestSender). */
    private fun sync() {
        val request = dataProvider.syncRequest()
        // An empty Option means one of the provider's guards failed. Nothing is sent, and the next
        // merged event tries again.
        if (request is Some) {
            (SyncRequestSender(this, client).invoke(request.value) as io.reactivex.rxjava3.core.Maybe<*>).subscribe()
        }
    }

    /** One send of [request] with the ids' [headers]. */
    internal fun send(request: SyncRequestDto, headers: Map<String, String>) = api.sendSync(request, headers)
}
