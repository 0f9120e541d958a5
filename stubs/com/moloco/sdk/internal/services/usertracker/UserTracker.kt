package com.moloco.sdk.internal.services.usertracker

/** Stand-in for the Moloco SDK's user tracker: one user id, made once. */
interface UserTracker {
    suspend fun getOrCreateUserId(): String
}
