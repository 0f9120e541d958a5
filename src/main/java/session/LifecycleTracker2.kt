/*
 * Runs a session state machine driven by activity events from config.stateFlow and by
 * screen-unlock broadcasts, and publishes the current Session through a StateFlow. Every
 * transition goes through setState, which filters the request, moves the Session between STARTED,
 * MAY_BE_STOPPED, MERGED and STOPPED, and then schedules or cancels delayed messages on a
 * main-looper Handler. The delayed MSG_START_STOP stops a MAY_BE_STOPPED session unless a restart
 * comes first, and MSG_USER_PRESENT_STOP cancels the unlock-listening job. A STOPPED Session is
 * replaced, not reused, on the next start.
 */
package session

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import activity.tracker.ActivityTrackerImpl
import app.concurrency.AppScope
import app.lifecycle.SessionRelayLog
import broadcast.ReceiverRegistration
import com.lorrafen.lifecycle.session.SessionService
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LifecycleTracker2(context: Context, val config: ActivityTrackerImpl) :
    Handler.Callback, LifecycleTracker {

    private val app: Application = context.applicationContext as Application

    private val sessionPrefs: SessionCounter = SessionCounter(context)
    private val keyguard =
        context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

    private val powerManager =
        context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    // 101: Started
    // 102: May_stop
    // 103: Merged
    // 104: Stopped
    private val sessionTimeout = 10_000L
    internal val handler = Handler(Looper.getMainLooper(), this)

    /**
     * Starts as a STOPPED session carrying the stored counts without incrementing them, so the
     * first accepted start replaces it with a freshly numbered Session.
     */
    private var session = Session(Pair(sessionPrefs.prefs.getInt(SessionCounter.KEY_COUNT, 0), sessionPrefs.currentCount()), SessionState.STOPPED)
    private val sessionFlow = MutableStateFlow<Session>(session)
    private var userPresentJob: Job? = null
    /**
     * SessionIntentFlow drops unlock broadcasts while config.startedCount is zero; the job built
     * from this flow is cancelled by MSG_USER_PRESENT_STOP and relaunched by the 100 event.
     */
    private val userPresentFlow = SessionIntentFlow(
        ReceiverRegistration(
            context,
            IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)
            }
        ).asFlow()
            .flowOn(Dispatchers.Main),
        this
    )
        .onEach { intent ->
            if (Intent.ACTION_USER_PRESENT == intent.action) {
                // An unlock starts a session only while some activity is resumed, and setState
                // still rejects it if the screen is off or locked.
                if (config.resumedCount > 0) {
                    SessionRelayLog.log(Level.FINE) { "[Screen] received ACTION_USER_PRESENT" }
                    setState(SessionState.STARTED)
                }
            }
        }

    init {
        userPresentJob = userPresentFlow.launchIn(AppScope.scope)
        config.stateFlow
            .onEach {
                when (it.first) {
                    100 -> {
                        // Only when exactly one activity is tracked is the pending listener
                        // shutdown cancelled and a cleared job relaunched; the null check avoids a
                        // second collection.
                        if (config.activityStates.size == 1) {
                            handler.removeMessages(MSG_USER_PRESENT_STOP)
                            if (userPresentJob === null) {
                                userPresentJob = userPresentFlow.launchIn(AppScope.scope)
                            }
                        }
                    }
                    101 -> {
                        setState(SessionState.STARTED)
                    }
                    201 -> {
                        // Skipping while configurations are changing avoids a stop countdown when
                        // an activity is only being recreated.
                        if (config.startedCount == 0 && !config.changingConfigurations) {
                            setState(SessionState.MAY_BE_STOPPED)
                        }
                    }
                    202 -> {
                        // With no activity left, the unlock listener lives for sessionTimeout plus
                        // 3000 ms, 13 000 ms in total; removing first keeps a single pending
                        // shutdown.
                        if (config.activityStates.size == 0) {
                            val delay = sessionTimeout + 3000L
                            handler.removeMessages(MSG_USER_PRESENT_STOP)
                            handler.sendEmptyMessageDelayed(
                                MSG_USER_PRESENT_STOP,
                                delay
                            )
                        }
                    }
                }
            }
            .launchIn(AppScope.scope)
    }

    override fun getSession() = session
    override fun isActive() = session.state != SessionState.STOPPED

    override fun asFlow(): StateFlow<Session> {
        return sessionFlow.asStateFlow()
    }

    override fun observeActive(): ActiveSessionFlow {
        // flatMapLatest collects only the current Session's flow; a replaced Session is
        // STOPPED and cannot change again.
        return ActiveSessionFlow(sessionFlow.flatMapLatest { it.asFlow() })
    }

    override fun observeStates(): Flow<Int> {
        return sessionFlow.flatMapLatest { it.asFlow() }
    }

    /**
     * Returning false lets the Handler also call its own handleMessage, which does nothing for
     * this base Handler.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_START_STOP -> setState(SessionState.STOPPED)
            MSG_USER_PRESENT_STOP -> {
                userPresentJob?.cancel()
                userPresentJob = null
            }
        }
        return false
    }

    /**
     * A missing PowerManager counts as interactive and a missing KeyguardManager as unlocked, so
     * starts are then never blocked by screen state.
     */
    private fun isScreenUnlocked(): Boolean {
        val interactive = powerManager?.isInteractive ?: true
        SessionRelayLog.log(Level.FINE) { "[Screen] interactive: $interactive" }
        val locked = keyguard?.isKeyguardLocked ?: false
        SessionRelayLog.log(Level.FINE) { "[Screen] locked: $locked" }
        return interactive && !locked
    }

    @Synchronized
    internal fun setState(i: Int) {

        // Requests are dropped in order: the same state, a start while the screen is off or
        // locked, and anything but a start while stopped.
        if (i == session.state) return

        if (i == SessionState.STARTED && !isScreenUnlocked()) {
            return
        }

        if (session.state == SessionState.STOPPED && i != SessionState.STARTED) {
            return
        }

        when (session.state) {
            SessionState.STARTED -> {
                // Going straight to STOPPED passes through MAY_BE_STOPPED so observers see both
                // states; the nested call posts MSG_START_STOP, which the STOPPED branch below
                // removes.
                if (i == SessionState.STOPPED) setState(SessionState.MAY_BE_STOPPED)
                session.updateState(i)
            }
            SessionState.MAY_BE_STOPPED -> {
                // A restart during the stop window marks the session MERGED, keeping its id;
                // STARTED, MAY_BE_STOPPED, then STARTED leaves MERGED.
                if (i == SessionState.STARTED) session.updateState(SessionState.MERGED)
                else session.updateState(i)
            }
            SessionState.MERGED -> {
                if (i == SessionState.STARTED) {
                    return
                } else {
                    if (i == SessionState.STOPPED) setState(SessionState.MAY_BE_STOPPED)
                    session.updateState(i)
                }
            }
            SessionState.STOPPED -> {
                // A new Session with the next counts replaces the stopped one and is published;
                // the old Session stays STOPPED.
                session = Session(sessionPrefs.nextSession(), SessionState.STARTED)
                sessionFlow.value = session
            }
        }

        when (session.state) {
            SessionState.STARTED -> {
                SessionService.requestStart(app)
            }
            SessionState.MAY_BE_STOPPED -> {
                val timeout = sessionTimeout
                handler.removeMessages(MSG_START_STOP)
                // Re-posting restarts the 10 000 ms window, so only the latest MAY_BE_STOPPED can
                // stop the session.
                handler.sendEmptyMessageDelayed(MSG_START_STOP, timeout)
            }
            SessionState.MERGED -> {
                handler.removeMessages(MSG_START_STOP)
            }
            SessionState.STOPPED -> {
                handler.removeMessages(MSG_START_STOP)
                SessionService.requestStop(app)
            }
        }
    }

    companion object {
        private const val MSG_START_STOP = 100500
        private const val MSG_USER_PRESENT_STOP = 100501
    }
}
