/*
 * Supplies one persistent user id: it loads the saved id from the repository, or on first use
 * creates a random UUID, saves it and returns it.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.bidtoken.BidTokenGenerator
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID

internal class BidTokenUserIdProvider(
    private val bidTokenProvider: BidTokenGenerator,
    private val idRepository: UserIdRepository,
) : UserTracker {

    /**
     * Kotlin's Mutex is not reentrant, so the repository's load and store must never call back
     * into getOrCreateUserId or it would suspend forever.
     */
    private val mutex = Mutex()
    override suspend fun getOrCreateUserId(): String {
        // Load-or-create runs under the lock so concurrent callers share one id
        mutex.withLock {
            return idRepository.loadUserId() ?: run {
                // Saved before returning so the next load under the lock finds it rather than
                // creating another.
                val newUserId = UUID.randomUUID().toString()
                idRepository.storeUserId(newUserId)
                newUserId
            }
        }
    }
}
