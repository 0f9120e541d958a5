package com.moloco.sdk.internal

/** Stand-in for the Moloco SDK's parse result: a value, or why it failed. */
sealed class Result<out T> {
    data class ParseSuccess<T>(val value: T) : Result<T>()

    data class ParseFailure(val error: ErrorInfo) : Result<Nothing>()
}
