package com.unity3d.ads.core.data.datasource

/** Stand-in for the Unity Ads SDK's byte string data source over a DataStore. */
interface ByteStringDataSource {
    suspend fun get(): ByteArray

    suspend fun set(data: ByteArray)
}
