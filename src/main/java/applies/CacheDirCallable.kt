package applies

import app.AppContext

import java.util.concurrent.Callable

/**
 * Mode 0 yields [Unit], any other mode yields the application's cache directory.
 */
class CacheDirCallable(val mode: Int) : Callable<Any> {
    /**
     * Mode 0 serves as a plain completion value, as in the awaitIdle step of the applies refresh.
     */
    override fun call(): Any {
        return when (mode) {
            0 -> Unit
            else -> AppContext.applicationContext.cacheDir
        }
    }
}
