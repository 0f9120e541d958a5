/*
 * Keeps the event-name to EventInfo config that filterEvents and eventInfo read, empty until a CSV
 * parses. Construction starts two independent jobs. The bundled CSV asset is read and applied
 * without saving, then the disposables subject is completed whether that worked or not. Each
 * started session, once the connection manager reports availability, loads a CSV for the tracker's
 * easyAppId and applies and saves it. Every apply parses the whole text before touching state, so
 * a bad CSV leaves the previous config in place.
 */
package analytics.config

import ads.event.EventInfo
import ads.event.EventInfoImpl
import android.content.Context
import app.analytics.eventcount.EventNameSelector
import app.eventconfig.EventInfoConfigStore
import app.storage2.getVersionName
import app.storage2.isDebuggable
import connection.ConnectionManager
import adid.IdentificationHub
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.rx2.asObservable
import app.analytics10.Logging
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import session.LifecycleTracker
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.logging.Level

internal class EventInfoConfigRepository(
    private val context: Context,
    sessionTracker: LifecycleTracker,
    internal val eventTracker: IdentificationHub,
    private val storage: EventInfoConfigStore,
    eventStorage: ConnectionManager
) {

    private val csvPath = "sdk/analytics_events.csv"

    internal val configLoader = CsvConfigLoader(context, eventStorage, context.getVersionName(), storage)

    internal val disposables = CompletableSubject.create()

    /**
     * Replaced whole by applyCsv, never edited in place; until a CSV parses, eventInfo returns
     * null and filterEvents returns an empty set.
     */
    private var config: EventInfoConfig = MapEventInfoConfig(emptyMap())

    init {
        // Reading and parsing run on the io scheduler and completion on the main thread; an open
        // error, or a parse error rethrown in debuggable builds, also completes the subject.
        Single.fromCallable { context.assets.open(csvPath).bufferedReader().use { it.readText() } }
            .doOnSuccess { csv -> applyCsv(this, csv, false) }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(CompleteRunnable(this))
            .doOnError { disposables.onComplete() }
            .subscribe()

        // The id passed to load is the tracker's easyAppId, read after a 101 state and the first
        // true availability.
        ConfigNameFlow(EventInfoConfigFlow(SessionStartedFlow(sessionTracker.observeStates()), eventStorage), this)
            .asObservable()
            .flatMapCompletable { id ->
                configLoader.load(id)
                    .doOnSuccess { csv -> applyCsv(this, csv, true) }
                    .ignoreElement()
                    .doOnError { ConfigUpdateErrorLogger(it) }
                    .onErrorComplete()
            }
            .subscribe()
    }

    fun filterEvents(filter: EventNameSelector): Set<String> = config.eventConfigs
        .filter { (_, info) -> filter(info) }
        .keys

    /** The info the config gives the event [name], or null when it does not name it. */
    fun eventInfo(name: String): EventInfo? = config.eventConfigs[name]

    /** A config loaded for the app: applied and kept. */
    fun onLoaded(csv: String) = applyCsv(csv, isConfigEnabled = true)

    /** Applies [csv], saving it when [isConfigEnabled]. */
    fun applyCsv(csv: String, isConfigEnabled: Boolean) = applyCsv(this, csv, isConfigEnabled)

    private companion object {

        // Saving happens only when parsing succeeded and shouldSave is true, and the text saved is
        // the trimmed one.
        fun applyCsv(repository: EventInfoConfigRepository, csv: String, shouldSave: Boolean) {
            val content = csv.trim()

            val parseResult = runCatching {
                content.parseCsv()
            }

            parseResult.onSuccess { config ->
                if (shouldSave) {
                    repository.storage.saveEventInfoConfig(content)
                }
                repository.config = config
            }

            parseResult.onFailure { error ->
                val log = Logging.eventInfoLog
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "[EventInfoConfig] cannot parse csv: $error")
                }
                // Debuggable builds get the parse error thrown to the caller; other builds return
                // normally with the old config kept.
                if (repository.context.isDebuggable()) {
                    throw error
                }
            }
        }

        // Takes column names from the first record; a missing required column makes get throw and
        // fails the whole parse, while ml alone is optional.
        fun String.parseCsv(): MapEventInfoConfig {
            // the first record is used as the header
            val adapter = CSVFormat.DEFAULT.builder()
                .setDelimiter(',')
                .setHeader()
                .setSkipHeaderRecord(true)
                .build()
            val iterator = CSVParser(InputStreamReader(ByteArrayInputStream(toByteArray())), adapter)

            val configMap = mutableMapOf<String, EventInfo>()

            for (record in iterator) {
                val event = record.get("event_name")
                val isGdpr = record.get("gdpr")
                val token = record.get("adjust_token")
                val isAdjust = record.get("adjust")
                val isFb = record.get("facebook")
                val isFirebase = record.get("firebase")
                val isEts = record.get("ets")
                val isImmediate = record.get("immediate")

                // isSet is false when the header lacks ml or this record is too short, and an
                // absent value counts as off.
                val ml = if (record.isSet("ml")) {
                    record.get("ml")
                } else ""

                // Only the exact string "1" turns a service on: adjust=1, facebook=0, firebase=1
                // and an empty ets give {adjust, firebase}.
                val services = mutableSetOf<String>().apply {
                    if ("1" == isAdjust) add("adjust")
                    if ("1" == isFb) add("facebook")
                    if ("1" == isFirebase) add("firebase")
                    if ("1" == isEts) add("ets")
                }

                val info = EventInfoImpl(
                    services,
                    token,
                    isGdpr == "1",
                    isImmediate == "1",
                    ml == "1"
                )

                // Rows with an empty event name are logged and dropped; for a repeated name the
                // last row wins, because later puts overwrite.
                if (!event.isNullOrEmpty()) {
                    configMap[event] = info
                } else {
                    val log = Logging.eventInfoLog
                    if (log.isEnabled) {
                        log.logger.log(Level.WARNING, "[EventInfoConfig] Invalid csv record: $record")
                    }
                }
            }

            return MapEventInfoConfig(configMap)
        }
    }
}
