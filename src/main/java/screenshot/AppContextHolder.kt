package screenshot

import ads.coroutines.CoroutineScopes
import ads.tracking2.RefreshGate
import android.content.ContentResolver
import gy.n_2
import java.util.logging.Level
import android.net.Uri
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import quaterex.AdLogger as AdsLog
import py.j_2

class AppContextHolder(
    refreshGate: RefreshGate,
    appContext: ContentResolver,
    val adScope: (Uri) -> Unit){

    val screenshotTracker = ScreenshotFlow(appContext)
    var subscription: j_2? = null

    init {

        // State 100 drops the subscription and 101 starts one. Any other value is ignored.
        refreshGate
            .observeState(true)
            .onEach {  state ->
                when(state) {
                    100 -> unregisterObserver()
                    101 ->  {

                            subscription = n_2
                                .h(screenshotTracker)
                                .j()
                                .r({ uri -> adScope.invoke(uri) }, ny.a_2.e, ny.a_2.c) as j_2
                            val log = AdsLog.instance
                            if (log.isEnabled) {
                                log.logger.log(Level.FINE, "Screenshots observer registered")
                            }
                        }
                }
            }
            .catch {
                // catch ends collection of the state flow. The observer is dropped first so it
                // stops reporting after the failure.
                unregisterObserver()
                val log = AdsLog.instance
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "Error on Screenshot observer", it)
                }
            }

            .launchIn(CoroutineScopes.defaultScope)
    }



    /**
     * With no subscription, only the log line runs. The message is logged whether or not anything
     * was unregistered.
     */
    fun unregisterObserver(){
        subscription?.let { my.c_2.a(it) }
        val log = AdsLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Screenshots observer unregistered")
        }

    }


}
