package com.unity3d.ads.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

/** Stand-in for the Unity Ads SDK's protobuf store of one byte string, with its DataStore serializer. */
class ByteStringStoreOuterClass {
    /** The stored bytes. */
    class ByteStringStore(val data: ByteArray = ByteArray(0))

    /** Writes the stored bytes as they are. */
    object ByteStringStoreSerializer : Serializer<ByteStringStore> {
        override val defaultValue = ByteStringStore()
        /**
         * Raw bytes in and out, with no protobuf encoding or parse errors.
         */
        override suspend fun readFrom(input: InputStream) = ByteStringStore(input.readBytes())
        override suspend fun writeTo(t: ByteStringStore, output: OutputStream) = output.write(t.data)
    }
}
