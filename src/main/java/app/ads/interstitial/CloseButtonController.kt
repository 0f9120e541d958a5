/*
 * Translates incoming event codes into the states named in the init logger (IDLE, CACHED, SHOWN,
 * CLICKED, CLOSED) and passes them to stateSubject. setCloseEnabled stores its code and forwards
 * it to publishState only while lockState is 0 or 7.
 */
package app.ads.interstitial

import app.ads.banner.AdsLogging as CallbackLog

class CloseButtonController {

    val stateSubject: hz.a_2<Int> = hz.a_2.w(0)

    var closeEnabled: Int = 7
        private set
    var lockState: Int = 7
        private set

    init {
        stateSubject.s {
            // Debug logs
            when(it) {
                0-> "IDLE"
                1-> "CACHED"
                2-> "SHOWN"
                3-> "CLICKED"
                4 ->"CLOSED"
                else-> "Not Implemented!"
            }.let {
                CallbackLog.i { "[Callback] $it" }
            }
        }
    }

    fun publishState(state: Int) {
        // Codes 1, 2 and any other unlisted value publish nothing.
        when(state) {
            0-> {
                if (stateSubject.x() != 1) {
                    stateSubject.b(1)
                }
            }
            3-> stateSubject.b(2)
            5 -> stateSubject.b(3)
            4, 6 ->
                stateSubject.b(4)
            // Code 7 resolves to CACHED if either closeEnabled or lockState is 0, otherwise IDLE;
            // for example, both at their initial 7 give 0.
            7 ->
                if (closeEnabled == 0 ||
                    lockState == 0) {
                    stateSubject.b(1)
                } else {
                    stateSubject.b(0)
                }
        }
    }

    fun setCloseEnabled(enabled: Int) {
        closeEnabled = enabled
        
        if (lockState == 0 ||
            lockState == 7) {
            publishState(enabled)
        }
    }
}
