/*
 * Serializes a protobuf message to bytes and returns them Base64-encoded with the caller's flags.
 */
package com.moloco.sdk.internal.services.proto

import android.util.Base64
import com.moloco.sdk.ProtoMessage

class ProtoBase64Encoder : Base64Encoder {
    override fun encode(message: ProtoMessage, flags: Int): String {
        return Base64.encodeToString(message.toByteArray(), flags)
    }
}
