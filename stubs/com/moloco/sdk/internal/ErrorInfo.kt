package com.moloco.sdk.internal

/** Stand-in for the Moloco SDK's error description. */
data class ErrorInfo(val message: String, val code: Int)
