/*
 * Unity entry points for the rate dialog. RateInit forwards each dialog state to Unity as a named
 * string. Both RateDialogShow overloads run the same gate: the config must be enabled and the
 * feature not marked disabled in preferences, then the request is counted and storage decides
 * whether the count allows a dialog.
 */
package com.lorrafen.rate.unity

import androidx.core.content.edit
import com.lorrafen.unity.ConsentMap
import com.lorrafen.unity.StateMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import rate.RateManager
import ratelog.RateLog

object RateDialogPlugin {
    private val rateModule: RateManager = RateManager.get()

    @JvmStatic
    fun RateInit() {
        // Each call adds another subscription, so calling this twice sends every state twice.
        rateModule.dialogShownSubject.observeOn(StateMapper.instance).map(StateName.instance).subscribeBy(onError = ErrorLogger.instance, onNext = StateSender.instance)
    }

    @JvmStatic
    fun RateDialogShow(params: String?): Boolean {
        // Reads an optional delay in milliseconds, so a value of 1500 waits 1.5 seconds; without
        // the key the delay is zero.
        val showDelayMs = ConsentMap.parse(params, "couldn't parse rate params").run {
            if (has("show_delay_ms")) {
                getInt("show_delay_ms").toLong()
            } else 0L
        }
        return if (rateModule.config.isEnabled.not()) {
            if (RateLog.isEnabled) RateLog.logger.log(Level.FINE, "Unable to create rate dialog: disabled in config")
            false
        } else {
            if (rateModule.storage.preferences.getBoolean("rate_is_disabled", false)) {
                if (RateLog.isEnabled) RateLog.logger.log(Level.FINE, "Unable to create rate dialog: functionality completed")
                false
            } else {
                // The count is saved before the check, so a stored count of 2 becomes 3 and the
                // check sees 3. Requests the check refuses still count.
                val rateCount = rateModule.storage.getRateCount() + 1
                rateModule.storage.preferences.edit { putInt("rate_count", rateCount) }
                if (rateModule.storage.shouldShowRateDialog(rateModule.config)) {
                    // The timer waits on the computation scheduler, then shows on the main thread.
                    // True means only that the show was scheduled, since showRateDialogIfNeeded
                    // may still decline.
                    Observable.timer(showDelayMs, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnNext { rateModule.showRateDialogIfNeeded() }.subscribe()
                    true
                } else {
                    if (RateLog.isEnabled) RateLog.logger.log(Level.CONFIG, "Rate dialog was skipped, rateCount = ${rateModule.storage.getRateCount()}")
                    false
                }
            }
        }
    }

    @JvmStatic
    fun RateDialogShow(): Boolean {
        return if (rateModule.config.isEnabled.not()) {
            if (RateLog.isEnabled) RateLog.logger.log(Level.FINE, "Unable to create rate dialog: disabled in config")
            false
        } else {
            if (rateModule.storage.preferences.getBoolean("rate_is_disabled", false)) {
                if (RateLog.isEnabled) RateLog.logger.log(Level.FINE, "Unable to create rate dialog: functionality completed")
                false
            } else {
                val rateCount = rateModule.storage.getRateCount() + 1
                rateModule.storage.preferences.edit { putInt("rate_count", rateCount) }
                if (rateModule.storage.shouldShowRateDialog(rateModule.config)) {
                    // Runs at once on the caller's thread and returns its own result, unlike the
                    // delayed overload.
                    rateModule.showRateDialogIfNeeded()
                } else {
                    if (RateLog.isEnabled) RateLog.logger.log(Level.CONFIG, "Rate dialog was skipped, rateCount = ${rateModule.storage.getRateCount()}")
                    false
                }
            }
        }
    }
}
