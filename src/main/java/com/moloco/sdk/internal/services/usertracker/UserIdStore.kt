/*
 * Adapts the Android context provider to the user-id repository, passing store and load straight
 * through; a null from loadUserId makes BidTokenUserIdProvider create a new id.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.AndroidContextProvider

internal class UserIdStore(
    private val dataStoreService: AndroidContextProvider
) : UserIdRepository {
    override suspend fun storeUserId(userId: String) {
        dataStoreService.storeUserId(userId)
    }

    override suspend fun loadUserId(): String? {
        return dataStoreService.loadUserId()
    }
}
