package com.moloco.sdk

/**
 * Stand-in for the Moloco SDK's init answer (a protobuf message in the SDK): here a small text body
 * of `key=value` lines, of which `region` (a [Region] name) is read.
 */
data class SdkConfig(val region: Region) {
    typealias Region = InitMessages.Region

    companion object {
        /** Reads the init answer's body; a missing or unknown region stays [Region.UNKNOWN]. */
        fun parseFrom(body: String): SdkConfig {
            val fields = body.lineSequence().mapNotNull { line ->
                line.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() }
            }.toMap()
            val region = Region.entries.firstOrNull { it.name == fields["region"] } ?: Region.UNKNOWN
            return SdkConfig(region)
        }
    }
}
