package com.moloco.sdk.internal.services.usertracker

/** Stand-in for the Moloco SDK's store of the bid token's user id. */
interface UserIdRepository {
    suspend fun storeUserId(userId: String)

    suspend fun loadUserId(): String?
}
