/*
 * Detects a stalled main thread, and can restart the app and kill the process. While subscribed
 * with no debugger, a 500 ms interval posts tickTask through mainHandler, each run pushes Unit
 * into trigger, and a 5 s debounce on trigger emits an AnrReport only after the ticks stop
 * arriving. Separately, Heartbeat stores the time it last ran, elapsedSinceHeartbeat measures the
 * gap, and killAppOnHang, within a daily limit kept in dailyCounter and config, runs a
 * WatchdogAction, restarts and kills. The threads and handlers are lazy, so the first access, from
 * stopWatching or close as well, creates them.
 */
package app.anr

import actions.WatchdogAction
import android.content.Context
import android.content.Intent
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.Process.killProcess
import android.os.Process.myPid
import android.os.SystemClock
import app.stability.TrackingDispatchLambda
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.Closeable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KMutableProperty0
import loggers.AdLogger.logger
import stability.AnrConfigProvider

/**
 * Emits an [AnrReport] when the main thread stops handling the periodically posted task
 * for at least [timeoutMillis].
 *
 * Also watches the main thread from a background looper; if the main thread stops running posted work
 * past the configured timeout, it may restart the app and kill the process.
 */
class AnrWatchdog(
    val context: Context,
    val config: AnrConfigProvider,
    val dailyCounter: KMutableProperty0<Int>,
    val platform: TrackingDispatchLambda,
) : ObservableOnSubscribe<AnrReport>, Disposable, Closeable {
    /**
     * Quiet period the debounce waits for, and also the duration written into every report, so a
     * report states the timeout rather than the measured stall.
     */
    val timeoutMillis: Long = 5_000L
    /**
     * Gap between tick posts; with a 5,000 ms timeout, about ten ticks would normally reset the
     * debounce inside one window.
     */
    val delayMillis: Long = 500L
    val trigger: PublishSubject<Unit> = PublishSubject.create()
    val disposables = CompositeDisposable()
    /**
     * Runs on the thread that mainHandler serves; while that thread is blocked the task stays
     * queued and trigger stays silent, which is what lets the debounce fire.
     */
    val tickTask = Runnable { trigger.onNext(Unit) }

    override fun subscribe(emitter: ObservableEmitter<AnrReport>) {
        // Disposing the subscription calls dispose() here, which clears both pipelines added
        // below.
        emitter.setDisposable(this)

        // With a debugger attached or pending nothing is set up, so pausing at breakpoints never
        // produces reports and the emitter never emits.
        if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
            val scheduler = Schedulers.computation()
            // RouterLambda id 0 is the tick: each interval value makes it post tickTask, and the
            // value itself is ignored.
            val tickLambda = RouterLambda(this, 0)
            disposables.add(
                Observable.interval(delayMillis, delayMillis, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe(Consumer { tickLambda.invoke(it) })
            )

            // Fires only when the main thread has not reported back for the whole timeout
            // The report carries the configured timeout and the main thread's stack at that moment.
            disposables.add(
                trigger
                    .toFlowable(BackpressureStrategy.MISSING)
                    .debounce(timeoutMillis, TimeUnit.MILLISECONDS, scheduler)
                    .map { AnrReport(timeoutMillis, Looper.getMainLooper().thread.stackTrace) }
                    .subscribe(Consumer { emitter.onNext(it) })
            )
        }
    }

    override fun isDisposed(): Boolean = false

    /**
     * clear rather than dispose leaves the CompositeDisposable usable, so a later subscribe can
     * add new pipelines to it.
     */
    override fun dispose() = disposables.clear()

    val watchdogThread = lazy(WatchdogThreadFactory)

    val watchdogHandler = lazy {
        Handler(watchdogThread.value.looper)
    }

    val mainHandler = lazy(MainHandlerFactory)

    val heartbeat = Heartbeat()

    /**
     * Held by stopWatching so that handler cleanup and the heartbeat reset run as one step for
     * every holder of this lock.
     */
    val lock = ReentrantLock()

    /**
     *   Posted to the main thread; records when it last ran and wakes the waiting probe
     */
    inner class Heartbeat : Runnable {

        // Starts at construction time, so before the first run the gap is measured from when the
        // watchdog was created.
        val lastBeatMillis = AtomicLong(SystemClock.uptimeMillis())

        // notifyAll needs this object's monitor; without @Synchronized it would throw
        // IllegalMonitorStateException.
        @Synchronized
        override fun run() {
            lastBeatMillis.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

    val watchdogTask = lazy { ResponseProbe(this) }

    override fun close() {
        // Reading value creates the watchdog thread if it was never started, only for it to be
        // quit.
        watchdogThread.value.quitSafely()
    }

    fun restartApp() {
        val current = config.invoke()
        if (current.appRestart) {
            logger.i { "[AnrInterceptor] restartActivity()" }
            with(context) {

                // If the package has no launch intent, or that intent has no component, nothing is
                // started.
                packageManager.getLaunchIntentForPackage(context.packageName)?.component?.let {
                    // The restart intent carries new-task and clear-task flags, so it can start
                    // from a non-Activity context and replaces the existing task.
                    val intent = Intent.makeRestartActivityTask(it)
                    startActivity(intent)
                }
            }
        } else {
            logger.i { "[AnrInterceptor] restartActivity skipped by config" }
        }
    }

    fun stopWatching() {
        lock.withLock {
            watchdogHandler.value.removeCallbacksAndMessages(null)
            mainHandler.value.removeCallbacks(heartbeat)
            // Resetting the beat makes elapsedSinceHeartbeat restart from zero, so time spent
            // stopped is not later read as a hang.
            heartbeat.lastBeatMillis.set(SystemClock.uptimeMillis()) // reset for waiting
        }
        logger.d { "[AnrInterceptor] Stop watching" }
    }

    companion object {

        fun elapsedSinceHeartbeat(watchdog: AnrWatchdog) =
            SystemClock.uptimeMillis() - watchdog.heartbeat.lastBeatMillis.get()

        fun killAppOnHang(watchdog: AnrWatchdog) {
            logger.e {
                (("[AnrInterceptor]==============Process kill threshold reached [${
                    elapsedSinceHeartbeat(
                        watchdog
                    )
                }ms]==============="))
            }
            val counter = watchdog.dailyCounter

            // Example: forceKillLimit 3 and counter 2 gives counter 3 and a kill; the next hang
            // finds 3 < 3 false and only logs.
            if (counter.get() < watchdog.config.invoke().forceKillLimit) {
                // Counted before the action runs, so a kill counts against the daily limit even if
                // the action fails.
                counter.set(counter.get() + 1)

                logger.d { "[AnrInterceptor] anrKillDailyEvents incremented [${counter.get()}]" }

                // The outer finally restarts and kills even when runWithTimeout throws something
                // that is not an Exception, which the inner catch lets through.
                try {
                    try {
                        runWithTimeout(WatchdogAction(watchdog, 2))
                    } catch (e: Exception) {
                        logger.e { "[AnrInterceptor] event save failure ${e::class.java.simpleName} [${elapsedSinceHeartbeat(watchdog)}ms]" }
                    }
                } finally {
                    watchdog.restartApp()
                    logger.i { "[AnrInterceptor] Hard Kill Process [${elapsedSinceHeartbeat(watchdog)}ms]" }
                    killProcess(myPid())
                }
            } else {
                logger.i { "[AnrInterceptor] Daily limit reached" }
            }
        }

        // Runs the task with a 100 ms limit; on success waits out the rest of that time
        fun runWithTimeout(task: WatchdogAction) {
            val start = SystemClock.uptimeMillis()
            val executor = Executors.newSingleThreadExecutor()
            val future: Future<out Any?> = executor.submit(task)
            try {
                // Throws TimeoutException after 100 ms, or ExecutionException if the task itself
                // failed.
                future.get(100L, TimeUnit.MILLISECONDS)
                val elapsed = SystemClock.uptimeMillis() - start
                // Example: the task finishes in 30 ms, so the thread sleeps 70 ms more; at 100 ms
                // or beyond it does not sleep.
                val remaining = 100L - elapsed
                if (remaining > 0) Thread.sleep(remaining)
            } catch (e: Exception) {
                // Interrupts a task still running before the error goes up to the catch in
                // killAppOnHang.
                future.cancel(true)
                throw e
            } finally {
                // Each call makes its own executor, and shutdownNow ends its thread on every path.
                executor.shutdownNow()
            }
        }
    }
}
