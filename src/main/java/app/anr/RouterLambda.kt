/*
 * Carries out one of several actions on _instance, chosen by the id given at construction, like
 * the other lambda classes in this package; the caller must pair each id with the matching
 * instance type and argument. Id 0 is the AnrWatchdog tick, run for each interval value.
 */
package app.anr

import analytics.config.ConfigUpdateErrorLogger
import analytics.config.EventInfoConfigRepository
import billing2.ProductDetailsTask
import billing2.ProductRepository
import com.applovin.mediation.adapters.q_2
import consent.sync.ConsentSyncDataProvider
import device.info.DeviceInfo as DeviceInfo2
import app.analytics10.Logging
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import java.util.logging.Level

class RouterLambda(val _instance: Any, val id: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (id) {
            0 -> { // AnrWatchdog
                val watchdog = _instance as AnrWatchdog
                // Only posts; the tick is recorded when the handler's thread runs tickTask, so a
                // blocked thread leaves it queued.
                watchdog.mainHandler.value.post(watchdog.tickTask)
                Unit
            }
            1 -> { // Call
                (_instance as Call).cancel()
                Unit
            }
            2 -> { // ConsentSyncDataProvider
                val gdprConsent = (_instance as ConsentSyncDataProvider).consentManager.gdprConsent
                // Returns the GDPR state and consent info together as a Pair.
                Pair(gdprConsent.getState(), gdprConsent.getConsentInfo())
            }
            3 -> { // ProductRepository
                val tasks = p1 as ProductDetailsTask
                (_instance as ProductRepository).billingClient.flatMap(tasks::connect)
            }
            4 -> { // DeviceInfo2
                val appSetId = p1 as String
                (_instance as DeviceInfo2).appSetId = appSetId
                Unit
            }
            else -> { // EventInfoConfigRepository
                val easyAppId = p1 as String
                if (Logging.enabled) {
                    Logging.logger.log(Level.FINE, "[EventInfoConfig] All conditions met: starting config request")
                }

                val repository = _instance as EventInfoConfigRepository
                // Returns a Completable that loads on the io scheduler, hands a success to
                // onLoaded and logs errors, then completes normally, so failures never reach the
                // subscriber; nothing runs until it is subscribed.
                Single.fromCallable(
                    q_2(
                        easyAppId,
                        repository.configLoader
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(repository::onLoaded)
                    .doOnError(ConfigUpdateErrorLogger::invoke)
                    .ignoreElement()
                    .onErrorComplete()
            }
        }
    }
}
