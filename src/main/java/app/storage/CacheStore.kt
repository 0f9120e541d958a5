/*
 * Declares storage for usage counters, crash and ANR data, state flags, payloads and per-format
 * pages. Most calls are marked WorkerThread, so they are meant to run off the main thread. The
 * load methods return nullable results.
 */
package app.storage

import app.analytics7.PageData
import androidx.annotation.WorkerThread
import app.crashreport.CrashMemoryData
import com.lorrafen.ads.AdFormat
import app.safety.Payload
import app.safety.PayloadResult

internal interface CacheStore {

    var spentTimeSeconds: Long

    var lastCrashTimestamp: Long

    var lastAnrTimestamp: Long

    var anrKillDailyEvents: Int

    var consecutiveDaysCount: Int

    @WorkerThread
    fun setState(newState: Int)

    @WorkerThread
    fun getState(): Int

    @WorkerThread
    fun setDirty(isDirty: Boolean)

    @WorkerThread
    fun isReady(): Boolean

    @WorkerThread
    fun savePill(payload: Payload)

    @WorkerThread
    fun loadPill(): PayloadResult?

    @WorkerThread
    fun savePage(page: PageData)

    /**
     * Pages are looked up by AdFormat, matching the format argument of saveUnit.
     */
    @WorkerThread
    fun loadPage(format: AdFormat): PageData?

    @WorkerThread
    fun saveUnit(format: AdFormat)

    @WorkerThread
    fun saveEntry(entry: CrashMemoryData)

    @WorkerThread
    fun loadEntry(): CrashMemoryData?

    fun setKey(key: String)

    /**
     * Reports whether setKey was called earlier with this key.
     */
    fun hasKey(key: String): Boolean

    /** The stored spent time (seconds) and each later change of it. */
    fun getSession(): gy.n_2<Long>

    /**
     * Marked WorkerThread like most other calls.
     */
    @WorkerThread
    fun clearAll()
}
