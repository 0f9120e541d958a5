package com.moloco.sdk.acm

/** Stand-in for the Moloco SDK's metrics (ACM) event: a name and tags. */
class AcmEvent(val name: String) {
    val tags = linkedMapOf<String, String>()

    fun withTag(key: String, value: String): AcmEvent = apply { tags[key] = value }
}
