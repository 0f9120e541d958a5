/*
 * An Rx Action whose run only sleeps its thread.
 */
package app.storage2

import io.reactivex.rxjava3.functions.Action

/**
 * Blocks the thread it runs on for [seconds]: EasyUtils.Anr runs it on the main thread, so that the
 * system sees the app not responding.
 */
class i_2(private val seconds: Int) : Action {
    override fun run() {
        // 1000L makes the product a Long, so a large count of seconds doesn't overflow Int.
        Thread.sleep(seconds * 1000L)
    }
}
