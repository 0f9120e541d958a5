package app.ads.state2

import ads.model.AdInfoBase
import androidx.annotation.MainThread
import gy.n_2

internal interface AdsInstance {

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
}
