package com.moloco.sdk

/** Stand-in for the Moloco SDK's protobuf message: its serialized bytes. */
interface ProtoMessage {
    fun toByteArray(): ByteArray

    /** A message being built. */
    interface Builder {
        fun build(): ProtoMessage
    }
}
