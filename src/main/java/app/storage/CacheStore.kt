package app.storage

import app.analytics7.PageData
import androidx.annotation.WorkerThread
import app.crashreport.CrashMemoryData
import com.lorrafen.ads.AdFormat
import app.safety.Payload
import app.safety.PayloadResult

/**
 * Persistent cache state; methods marked WorkerThread do storage work and should not run on the
 * main thread.
 */
internal interface CacheStore {

    var spentTimeSeconds: Long

    var expiresAt: Long

    var lastSyncTime: Long

    var retryCount: Int

    var sessionCount: Int

    @WorkerThread
    fun setState(newState: Int)

    @WorkerThread
    fun getState(): Int

    @WorkerThread
    fun setDirty(isDirty: Boolean)

    @WorkerThread
    fun isReady(): Boolean

    @WorkerThread
    fun savePayload(payload: Payload)

    @WorkerThread
    fun loadPayload(): PayloadResult?

    @WorkerThread
    fun savePage(page: PageData)

    /**
     * Returns null when no page was saved for this format.
     */
    @WorkerThread
    fun loadPage(format: AdFormat): PageData?

    @WorkerThread
    fun saveUnit(format: AdFormat)

    @WorkerThread
    fun saveEntry(entry: CrashMemoryData)

    @WorkerThread
    fun loadEntry(): CrashMemoryData?

    fun addKey(key: String)

    /**
     * Reports whether addKey was called earlier with this key.
     */
    fun hasKey(key: String): Boolean

    /** The stored spent time (seconds) and each later change of it. */
    fun getSession(): gy.n_2<Long>

    /**
     * Removes all cached state; call from a worker thread.
     */
    @WorkerThread
    fun clearAll()
}
