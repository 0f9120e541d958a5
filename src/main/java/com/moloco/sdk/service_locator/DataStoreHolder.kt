/*
 * Lazily builds one preferences DataStore, backed by the file "moloco_sdk_preferences" from the
 * Android context, and wraps it in PreferencesStore, so every caller of dataStore.value shares
 * that single instance.
 */
package com.moloco.sdk.service_locator

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.moloco.sdk.internal.android_context.AndroidContextHolder
import com.moloco.sdk.internal.services.PreferencesService
import com.moloco.sdk.internal.services.PreferencesStore

/**
 * Service locator that builds DataStore
 */
internal object DataStoreHolder {
    /**
     * The default lazy is synchronized, so concurrent first reads create only one DataStore, since
     * DataStore does not allow two active instances for one file in a process.
     */
    val dataStore: Lazy<PreferencesService> = lazy {
        val dataStore = PreferenceDataStoreFactory.create(
            produceFile = {
                AndroidContextHolder.context(null).preferencesDataStoreFile("moloco_sdk_preferences")
            }
        )
        PreferencesStore(dataStore)
    }
}
