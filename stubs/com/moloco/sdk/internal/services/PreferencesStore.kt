package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/** Stand-in for the Moloco SDK's preferences service. */
interface PreferencesService : AndroidContextProvider

/** Stand-in for the Moloco SDK's preferences store: the user id in a preferences DataStore. */
class PreferencesStore(private val dataStore: DataStore<Preferences>) : PreferencesService {
    private val userIdKey = stringPreferencesKey("user_id")

    override suspend fun storeUserId(userId: String) {
        dataStore.edit { it[userIdKey] = userId }
    }

    override suspend fun loadUserId(): String? = dataStore.data.first()[userIdKey]
}
