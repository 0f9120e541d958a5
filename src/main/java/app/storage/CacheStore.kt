package app.storage

import afterbid.AfterBidWebPage
import androidx.annotation.WorkerThread
import app.crashreport.CrashMemoryData
import com.lorrafen.ads.AdFormat
import payload.Payload
import payload.PayloadResult
import reactive.ChangeStream

/**
 * Persistent cache state; methods marked WorkerThread do storage work and should not run on the
 * main thread.
 */
internal interface CacheStore {

    var createdAt: Long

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
    fun savePage(page: AfterBidWebPage)

    /**
     * Returns null when no page was saved for this format.
     */
    @WorkerThread
    fun loadPage(format: AdFormat): AfterBidWebPage?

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

    fun observeChanges(): ChangeStream

    /**
     * Removes all cached state; call from a worker thread.
     */
    @WorkerThread
    fun clearAll()
}
