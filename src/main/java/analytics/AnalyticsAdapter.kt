/*
 * Base for one analytics service's adapter, carrying its init state and the switches that gate
 * sending. initialize moves the state from NOT_INITIALIZED to IN_PROGRESS once and runs
 * onInitialize; the subclass ends it through emitter. The emitter's subscription, made at
 * construction, then sets INIT_SUCCESS or INIT_FAILED. enable and disable set the flag before
 * their hooks, pause only gates accepts, and send routes an event to sendEvent or
 * sendRevenueEvent.
 */
package analytics

import ads.event.EventInfo
import ads.event.RevenueEvent
import android.content.Context
import app.analytics10.Logging
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import consent6.ConsentState
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.atomic.AtomicReference

/**
 * One analytics service (ETS, Firebase, Adjust, Facebook) behind the analytics controller. The
 * controller enables, disables, pauses and initializes it as consent changes; an event reaches
 * the service only while the adapter is enabled, not paused and named in the event info.
 *
 * @param consentRequired whether the service may only run with the user's consent.
 */
abstract class AnalyticsAdapter(
    val service: AnalyticsService,
    private val consentRequired: Boolean
) {

    enum class InitState { NOT_INITIALIZED, IN_PROGRESS, INIT_SUCCESS, INIT_FAILED }

    typealias State = InitState

    /**
     * Atomic, so initialize's compareAndSet lets exactly one caller start the service.
     */
    val initState = AtomicReference(InitState.NOT_INITIALIZED)

    /** The subclass signals the end of its initialization here (success or error). */
    val emitter: SingleSubject<Unit> = SingleSubject.create()

    /**
     * Volatile, so a flip made on one thread is seen at once by a thread checking accepts.
     */
    @Volatile
    var enabled: Boolean = false
        private set

    @Volatile
    var paused: Boolean = false
        private set

    val name: String
        get() = service.id

    val logTag: String
        get() = "[${service.id}]"

    /** The same tag, emitter and service under the names other adapters use. */
    val tag: String get() = logTag
    val initSubject: SingleSubject<Unit> get() = emitter
    val consentKey: AnalyticsService get() = service

    init {
        // Subscribed at construction, so the state follows the outcome whoever else subscribes
        // later.
        emitter.subscribe(
            { initState.set(InitState.INIT_SUCCESS) },
            { error ->
                initState.set(InitState.INIT_FAILED)
                Logging.severe(error) { "$logTag initialization failed: ${error.message}" }
            }
        )
    }

    open fun requiresConsent(): Boolean = consentRequired

    /** Starts the service once; later calls do nothing. */
    open fun initialize() {
        if (initState.compareAndSet(InitState.NOT_INITIALIZED, InitState.IN_PROGRESS)) {
            // A throwing onInitialize becomes an emitter error, so the state turns INIT_FAILED and
            // the error is logged. A subclass that never signals leaves the state IN_PROGRESS and
            // isReady false. No path returns the state to NOT_INITIALIZED, so a failed start is
            // not run again.
            runCatching { onInitialize() }.onFailure { emitter.onError(it) }
        }
    }

    protected open fun onInitialize() {}

    fun enable() {
        enabled = true
        onEnable()
    }

    fun disable() {
        enabled = false
        onDisable()
    }

    /**
     * The default hooks forward to enableTracking and disableTracking, so a subclass may override
     * either pair.
     */
    protected open fun onEnable() = enableTracking()

    protected open fun onDisable() = disableTracking()

    /** What an adapter turns on in its SDK when it is enabled (adapters name it either way). */
    open fun enableTracking() {}

    open fun disableTracking() {}

    fun pause() {
        // Pausing touches neither enabled nor the SDK; it only makes accepts refuse.
        paused = true
    }

    fun unpause() {
        paused = false
    }

    /** True once the service finished its initialization. */
    fun isReady(): Boolean = initState.get() == InitState.INIT_SUCCESS

    open fun applyConsent(state: ConsentState) {}

    open fun reset() {}

    /** Whether [event] goes to this service now. */
    fun accepts(event: EventWithInfo): Boolean =
        enabled && !paused && event.info.services.contains(service.id)

    /**
     * send does not check accepts, so callers filter first. For example, with the adapter enabled
     * and unpaused and the info listing "firebase", only an adapter whose service id is "firebase"
     * passes.
     */
    fun send(event: EventWithInfo) {
        val inner = event.event
        // A RevenueEvent goes only to sendRevenueEvent, which does nothing unless overridden.
        if (inner is RevenueEvent) sendRevenueEvent(inner, event.info) else sendEvent(inner, event.info)
    }

    abstract fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo)

    open fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {}

    /** Removes what the service stored about the user. */
    open suspend fun deleteAnalyticsData(context: Context) {}

    /** What the user-data deletion calls; a service may override either name. */
    open suspend fun deleteData(context: Context) = deleteAnalyticsData(context)
}
