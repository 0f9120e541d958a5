package com.moloco.sdk.internal.publisher.nativead

import androidx.datastore.core.DataStore
import eg.PrivacySettingsFragment
import xr.DataStoreHolder

// Supplies a value chosen by kind: the ad object of a NativeAdImpl, the target itself, or a holder around a DataStore.
internal class SwitchingSupplier(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Kind 0 reads loadedAd at call time, so it yields null before loading and after destroy. Any
     * kind other than 0 or 1 is treated as a DataStore, and a target of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as NativeAdImpl).loadedAd
        1 -> target as PrivacySettingsFragment
        else -> DataStoreHolder(target as DataStore<*>)
    }
}
