package com.moloco.sdk.publisher

/** Stand-in for the Moloco SDK's ad formats: the native ones the vendored code resolves. */
enum class AdFormatType { NATIVE_SMALL_IMAGE, NATIVE_MEDIUM_IMAGE, NATIVE_MEDIUM_VIDEO }
