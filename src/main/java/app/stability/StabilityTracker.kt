/*
 * Delegates the session id and time to SessionManager. It also owns an AnrWatchdog that reads its
 * config through a lambda from a volatile field, which a remote-config subscription keeps current.
 * Reports the watchdog hands back are stored by save, which keeps the report's first line,
 * trimmed, as the reason and the stack's non-empty lines as a JSON array. Example: a stack of
 * "a\n\nb" is stored as ["a","b"].
 */
package app.stability

import ads.coroutines.CoroutineScopes
import android.content.Context
import anr.AnrKillerConfig
import anr.AnrKillerConfigParser
import app.anr.AnrReport
import app.anr.AnrWatchdog
import app.storage.SessionPrefs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONArray
import remoteconfig.RemoteConfig
import session.SessionManager
import social.facebook.AnrReport as StoredAnrReport

/**
 * The analytics session the ads report against, as the ads' session manager counts it, and the ANR
 * interceptor that the ads' start runs while the app is in the foreground.
 */
internal class StabilityTracker(
    private val sessionManager: SessionManager,
    context: Context,
    prefs: SessionPrefs,
    remoteConfig: RemoteConfig,
) : StabilityScope {

    /** The config's "ads.safety.anr_killer" in force (its defaults until the config is read). */
    @Volatile
    private var anrConfig: AnrKillerConfig = AnrKillerConfigParser().parse(null)

    /**
     * Kills the app whose main thread is held past the config's threshold (at most its daily limit
     * a day); the hang is first saved in the ANR report store, which the next start sends.
     */
    val anrInterceptor = AnrWatchdog(
        context,
        { anrConfig },
        prefs::anrKillDailyEvents,
        TrackingDispatchLambda { report -> save(report as AnrReport) },
    )

    /**
     * Until the first remote value arrives, anrConfig holds whatever the parser returns for null.
     */
    init {
        // Collected on CoroutineScopes.defaultScope for that scope's lifetime. Each emission
        // replaces the field, and the watchdog's lambda reads it every time it is invoked.
        remoteConfig.observe(AnrKillerConfigParser()).onEach { anrConfig = it }.launchIn(CoroutineScopes.defaultScope)
    }

    /**
     * Taken from SessionManager on every call, never cached.
     */
    override fun getAnalyticsSessionId(): Long = sessionManager.getSessionId()

    override fun getAnalyticsTime(): Long = sessionManager.getSessionTime()

    /** The store keeps the reason and the stack as a JSON array of frames. */
    private fun save(report: AnrReport) = StoredAnrReport.Factory.create(
        report.toString().substringBefore('\n').trim(),
        JSONArray(report.stackTrace.lines().filter(String::isNotEmpty)).toString(),
    ).save()
}
