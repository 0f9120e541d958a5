package com.moloco.sdk.internal.services

import android.content.Context

/** Stand-in for the Moloco SDK's data store service: where the user id is kept. */
interface AndroidContextProvider {
    suspend fun storeUserId(userId: String)

    suspend fun loadUserId(): String?
}

/** The user id in the app's shared preferences. */
fun AndroidContextProvider(context: Context): AndroidContextProvider = object : AndroidContextProvider {
    private val prefs get() = context.getSharedPreferences("moloco_sdk", Context.MODE_PRIVATE)

    override suspend fun storeUserId(userId: String) {
        prefs.edit().putString("user_id", userId).apply()
    }

    override suspend fun loadUserId(): String? = prefs.getString("user_id", null)
}
