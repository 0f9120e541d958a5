package com.moloco.sdk.internal.services.proto

import com.moloco.sdk.ProtoMessage

/** Stand-in for the Moloco SDK's encoder of a protobuf message to Base64. */
interface Base64Encoder {
    fun encode(message: ProtoMessage, flags: Int): String
}
