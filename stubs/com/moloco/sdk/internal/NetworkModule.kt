package com.moloco.sdk.internal

import kotlinx.serialization.json.Json

/** Stand-in for the Moloco SDK's network module: the one lenient [Json] its parsers share. */
object NetworkModule {
    val json: Lazy<Json> = lazy { Json { ignoreUnknownKeys = true; isLenient = true } }
}
