package com.moloco.sdk.internal.services

import android.content.Context

/** Stand-in for the Moloco SDK's data store service: the user id in the app's preferences. */
open class AndroidContextProvider(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("moloco_sdk", Context.MODE_PRIVATE)

    open suspend fun storeUserId(userId: String) {
        prefs.edit().putString("user_id", userId).apply()
    }

    open suspend fun loadUserId(): String? = prefs.getString("user_id", null)
}
