package app.ads.state2

import ads.model.AdInfoBase
import androidx.annotation.MainThread
import gy.n_2

interface AdsInstance {

    val ad: AdInfoBase

    val isReady2: Boolean

    val isShowing2: Boolean

    val isClosed: Boolean

    val progress: n_2<Int>

    /**
     * Must run on the main thread.
     */
    @MainThread
    fun destroy()

    /** Whether the ad's network takes a report when its bid loses the auction; most don't. */
    fun supportsBidLoss(): Boolean = false

    /** Tells the network its ad won the auction; true where the network takes the notice. */
    fun notifyWin(): Boolean = false

    /** Tells the network its ad lost the auction; true where the network takes the notice. */
    fun notifyLoss(): Boolean = false
}
