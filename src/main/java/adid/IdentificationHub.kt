package adid

import adid.logging.AdLogs
import android.app.Application
import android.content.Context
import app.identity.IdentitySettings
import app.storage2.getMetaDataString
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import euid.EuidStorageImpl
import identification.AdjustLimitedAccessId
import identification.FirebaseLimitedAccessId
import io.reactivex.Single
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import util.coroutine.LazyValue2

/** Id tracker singleton. */
internal class IdentificationHub(context: Context) :
    Identification, SyncRequestClient {

    /**
     * Throws ClassCastException if the application context is not an Application.
     */
    private val appContext: Application = context.applicationContext as Application
    internal val adIdStore: EuidStorageImpl = EuidStorageImpl(IdentitySettings(context))

    val firebaseIdPrefs: FirebaseLimitedAccessId = FirebaseLimitedAccessId("FirebaseId").apply {
        // The stored value is reset to an empty string every time the hub is constructed.
        setAccessible(false)
    }
    override val firebaseIdFlow: gy.n_2<String> = firebaseIdPrefs.idFlow

    private val adIdCache: AdjustLimitedAccessId = AdjustLimitedAccessId(appContext)
    override val cachedIdFlow: gy.n_2<String> = adIdCache.idFlow

    /** The latest Adjust id, null while none is known: the id the ETS events are sent with. */
    @Volatile
    var adjustId: String? = null
        private set

    init {
        cachedIdFlow.subscribe { adjustId = it.ifEmpty { null } }
    }

    /**
     * Read lazily on first access. A missing or empty meta-data value logs an error and yields an
     * empty string, never null.
     */
    override val easyAppId: String by lazy {
        val appId = appContext.getMetaDataString("com.lorrafen.EasyAppId")
        if (appId.isNullOrEmpty()) {
            AdLogs.e {
                "EasyAppID not found. Please add this line to AndroidManifest: " +
                        "<meta-data " +
                        "android:name=\"com.lorrafen.EasyAppId\" " +
                        "android:value=\"@string/non-translatable-res-app-id-here\" />"
            }
        }
        appId ?: ""
    }

    /**
     * cache() plus the immediate subscribe() starts the fetch as soon as the hub is built. Every
     * getter replays that one result instead of fetching again. This must stay declared after
     * appContext, which buildIdPipeline reads during construction.
     */
    private val idRelay: Single<AdvertisingIdClient.Info> = buildIdPipeline().cache().apply { subscribe() }

    override var euid: String
        get() = adIdStore.euid
        set(value) { adIdStore.euid = value }
    /**
     * Builds a new wrapper on each read, all backed by the same cached fetch.
     */
    override val idObservable: qy.g<String> get() = qy.g(idSingle)
    /**
     * Each read maps the cached info through AdIdMapper, so a null id shows up as "unknown".
     */
    override val idSingle: Single<String> get() = idRelay.map(AdIdMapper::invoke)
    override val adIdInfo: Single<AdvertisingIdClient.Info> get() = idRelay

    /**
     * Fetches the Ad ID on the io scheduler.
     *
     * [retryWhen] resubscribes to the fetch on errors, waiting the delays of
     * [RetryDelayConfig.DELAYS_SECONDS]; errors that get through are logged.
     */
    fun buildIdPipeline(): Single<AdvertisingIdClient.Info> =
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(appContext) }
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryDelayConfig.DELAYS_SECONDS.let { delays: IntArray ->
                RetryWithDelay(delays)
            })
            .doOnError(AdFetchErrorLogger::invoke)

    /** The Firebase installation id ("" when none is given within 3 s), for the consent sync. */
    override val stateObservable: io.reactivex.rxjava3.core.Observable<String>
        get() = io.reactivex.rxjava3.core.Observable.fromCallable {
            runCatching { Tasks.await(FirebaseInstallations.getInstance().id, 3, TimeUnit.SECONDS) }.getOrDefault("")
        }

    /** The advertising id info; one not known within 3 s is sent empty (as the consent settings page does). */
    override fun fetchSingle(): io.reactivex.rxjava3.core.Single<AdvertisingIdClient.Info> =
        io.reactivex.rxjava3.core.Single.fromCallable {
            adIdInfo.timeout(3, TimeUnit.SECONDS).onErrorReturnItem(AdvertisingIdClient.Info("", false)).blockingGet()
        }

    fun setLimitAdTracking(enabled: Boolean) {
        adIdCache.setAccessible(enabled)
    }

    fun setFirebaseCollection(enabled: Boolean) {
        firebaseIdPrefs.setAccessible(enabled)
    }

    class AdIdSingleton(creator: (context: Context) -> IdentificationHub) :
        LazyValue2<IdentificationHub, Context>(creator)

    companion object {
        @JvmField
        val singleton = AdIdSingleton(::IdentificationHub)

        /**
         * Returns identification processor instance.
         *
         * The instance has to be created before this call.
         */
        @JvmStatic
        fun getInstance(): IdentificationHub {
            return singleton.requireValue()
        }

        @JvmStatic
        fun get(): IdentificationHub = getInstance()

        @JvmStatic
        fun getOrCreate(context: Context): IdentificationHub = singleton.getOrCreate(context)
    }
}
