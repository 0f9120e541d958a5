/*
 * Keeps a consent vendor list current and hands it out as GdprConfig. A refresh fetches JSON
 * through the client and maps it, and storeUpdate saves the raw JSON to a file plus version,
 * language and count values in settings, which readers parse again later. getVendorList either
 * reads the stored copy or waits for a refresh first, and init starts refreshes from background
 * triggers. storageLock separates file writes from file reads, and refreshState lets one request
 * run at a time.
 */
package consent.vendorlist

import applies.Region
import applies.RegionProvider
import android.content.Context
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.consent3.ConsentLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.consent4.ConsentSettings
import locale.DefaultLocaleInfo
import gdprconsent.ConsentState as GdprConsentState
import bitset.ReadinessGate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mimero.VendorListDto
import mimero.VendorListMapper
import consent.gdpr.ConsentState as PrivacyConsentState
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class VendorListRepository(
    listObservable: Observable<Unit>,
    internal val settings: VendorListSource,
    internal val gdprConsentSettings: ConsentSettings<GdprConsentState>,
    internal val privacyConsentSettings: ConsentSettings<PrivacyConsentState>,
    internal val context: Context,
    internal val regionProvider: RegionProvider,
    internal val vendorListClient: ConsentDependencies,
) : ModifierFactory {

    private val gson: Gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()
    private val vendorListMapper = VendorListMapper()
    /**
     * Used as an in-progress flag: compareAndSet sets it when a refresh starts, and reset clears
     * it on success, error or dispose.
     */
    private val refreshState = ReadinessGate()
    private val vendorListUpdates = PublishSubject.create<Unit>()
    /**
     * Shared with StoredVendorListReader, so a file read never overlaps the write in storeUpdate.
     */
    internal val storageLock = ReentrantLock()

    /**
     * A BehaviorSubject, so a late subscriber still gets the latest count, from either the count
     * asset or a stored list.
     */
    internal val vendorListCountRelay: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * Built at most once and cached, so every fallback caller shares one asset read; it stores the
     * bundled JSON under the device language and turns any read or parse error into completion.
     */
    private val embeddedFallback: Lazy<Completable> = lazy {
        Single.fromCallable(EmbeddedVendorListReader(this))
            .doOnSuccess { json ->
                val locale = DefaultLocaleInfo().language
                storeUpdate(vendorListMapper.mapVendorList(locale, parseVendorListJson(json)), locale, json)
            }
            .doOnError(ParsingErrorLogger)
            .ignoreElement()
            .onErrorComplete()
            .cache()
    }

    init {
        // Checked once on subscription: emits only if a usable list exists but was requested in a
        // language other than the current one.
        val localeChangedWhenKilled = Observable.create<Unit> { emitter ->
            if (isVendorListReady && DefaultLocaleInfo().language != settings.getVendorListRequestedLanguage().get()) {
                emitter.onNext(Unit)
            }
            emitter.onComplete()
        }
        // Each trigger starts a non-forced refresh whose errors are swallowed, so one failure does
        // not end the merged stream; server versions of -1 are dropped, and the region stream
        // passes only moves into the EU.
        Observable.merge<Any>(
            localeChangedWhenKilled.doOnNext(LocaleChangeKilledLogger),
            listObservable.doOnNext(LocaleChangedLogger),
            regionProvider.serverVendorListVersion.asObservable()
                .filter(VersionAvailablePredicate)
                .doOnNext(ServerVersionChangedLogger),
            regionProvider.regionObservable
                .scan(false to regionProvider.region, RegionAccumulator)
                .filter(FirstBooleanSelector)
                .doOnNext(EuMoveLogger),
        )
            .flatMapCompletable { refreshVendorList(false).onErrorComplete() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    val version: Int
        get() = settings.getVendorListVersion().get() as Int

    /**
     * True only if the stored version is set and at least the server's, the specification is 3 or
     * higher, and the language matches. Example: stored 5 and server 6 gives false; stored 6,
     * server 6, spec 3 and the same language gives true.
     */
    val isUpToDate: Boolean
        get() {
            val rawVersion = settings.getVendorListSpecification()
            val supportedVendorListVersion = rawVersion.get() as Int
            val isSupportedVersion = supportedVendorListVersion >= 3
            val hasNewVersion = version >= regionProvider.getServerVendorListVersion() && version != -1
            val isLocaleChanged = DefaultLocaleInfo().language != settings.getVendorListRequestedLanguage().get()
            return hasNewVersion && isSupportedVersion && !isLocaleChanged
        }

    /**
     * Returns true when existing vendor list is ready to be used, even if it's not up-to-date.
     */
    val isVendorListReady: Boolean
        get() = version != -1 &&
            (settings.getVendorListSpecification().get() as Int) >= 3

    /**
     * Refreshes first only when the stored list is outdated and either unusable or optimize is
     * false; with optimize true, an outdated but usable list is returned at once.
     */
    override fun getVendorList(
        fireRequest: Boolean,
        useEmbedded: Boolean,
        timeout: Long?,
        optimize: Boolean,
    ): Single<GdprConfig> =
        if (!isUpToDate && (!isVendorListReady || !optimize)) {
            ConsentLogger.d { "[VendorList] get vendorList, outdated version detected. Start refresh..." }
            var refreshCompletable = refreshVendorList(fireRequest).andThen(refreshState.awaitReady())
            if (timeout != null) {
                // A timeout disposes the refresh, and its doOnDispose then resets refreshState.
                refreshCompletable = refreshCompletable.timeout(timeout, TimeUnit.MILLISECONDS)
            }
            // Any error, whether the timeout or a failed request, is swallowed here; with
            // useEmbedded and no usable stored list, the bundled asset is stored first.
            refreshCompletable = refreshCompletable.onErrorResumeNext {
                ConsentLogger.config { "[VendorList] get vendorList timeout, use embedded=$useEmbedded" }
                if (useEmbedded) {
                    if (isVendorListReady) Completable.complete() else embeddedFallback.value
                } else {
                    Completable.complete()
                }
            }

            loadVendorList(useEmbedded).delaySubscription(refreshCompletable)
        } else {
            ConsentLogger.d { "[VendorList] get vendorList, loading cached version" }
            loadVendorList(false)
        }

    private fun parseVendorListJson(json: String): VendorListDto =
        gson.fromJson(json, VendorListDto::class.java)

    /**
     * Maps with the stored requested language; the final check throws IllegalStateException unless
     * useEmbedded is true or settings record a usable list.
     */
    private fun loadVendorList(useEmbedded: Boolean): Single<GdprConfig> =
        Single.fromCallable(StoredVendorListReader(this))
            .map(::parseVendorListJson)
            .map { dto -> vendorListMapper.mapVendorList(settings.getVendorListRequestedLanguage().get(), dto) }
            .subscribeOn(Schedulers.io())
            .map { vendorList -> vendorList.also { check(useEmbedded || isVendorListReady) } }

    private fun refreshVendorList(fireRequest: Boolean): Completable {
        // No request is made outside the EU while both consent states are UNKNOWN, unless
        // fireRequest forces one.
        val gdprConsentChoiceIsNotNeeded = regionProvider.region !=
            Region.EU && gdprConsentSettings.state.get() == GdprConsentState.UNKNOWN
        val privacyConsentChoiceIsNotNeeded = privacyConsentSettings.state.get() == PrivacyConsentState.UNKNOWN
        if (gdprConsentChoiceIsNotNeeded && privacyConsentChoiceIsNotNeeded && !fireRequest) {
            ConsentLogger.d { "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped" }
            return Completable.complete()
        }

        // Evaluated when refreshVendorList is called, not on subscription.
        if (isUpToDate) {
            ConsentLogger.d { "[VendorList] vendor list is already updated, skipped" }
            return Completable.complete()
        }

        return Completable.defer {
        // Only the caller that flips the flag from false to true sends a request; the others get
        // awaitReady instead.
        if (!refreshState.ready.compareAndSet(false, true)) {
            ConsentLogger.d { "[VendorList] Refresh already in progress, skipped" }
            return@defer refreshState.awaitReady()
        }

        ConsentLogger.d { "[VendorList] refresh started" }
        val locale = DefaultLocaleInfo().language
        val vendorListVersion = regionProvider.getServerVendorListVersion()
        // Requests with the device language, but maps with the language returned in the response;
        // storeUpdate records the requested locale.
        Single.defer { vendorListClient.requestVendorList(locale, vendorListVersion) }
            .subscribeOn(Schedulers.io())
            .map { response ->
                val (language, responseJson) = response
                val vendorList = gson.fromJson(responseJson, VendorListDto::class.java)
                responseJson to vendorListMapper.mapVendorList(language, vendorList)
            }
            .doOnSuccess { (responseJson, gdprConfig) ->
                storeUpdate(gdprConfig, locale, responseJson)
                ConsentLogger.d { "[VendorList] Vendor list updated, version=${gdprConfig.version}" }
                refreshState.reset()
            }
            .doOnError { throwable ->
                ConsentLogger.w { "[VendorList] Error on vendor list refresh: ${throwable.message}" }
                refreshState.reset()
            }
            .doOnDispose { refreshState.reset() }
            .ignoreElement()
        }
    }

    private fun storeUpdate(
        vendorListModel: GdprConfig,
        locale: String,
        responseJson: String,
    ) {
        // The five settings values and the file are written under storageLock, so
        // StoredVendorListReader cannot read a half-written file; the relays fire after the lock
        // is released.
        storageLock.withLock {
            settings.getVendorListSpecification().set(vendorListModel.specificationVersion)
            settings.getVendorListVersion().set(vendorListModel.version)
            settings.getPolicyVersion().set(vendorListModel.policyVersion)
            settings.getVendorListRequestedLanguage().set(locale)
            settings.getVendorsCount().set(vendorListModel.vendors.size)
            File(context.filesDir, "vendor_list.json").writeText(responseJson)
        }
        vendorListCountRelay.onNext(vendorListModel.vendors.size)
        vendorListUpdates.onNext(Unit)
    }
}
