package com.moloco.sdk.internal

/** Stand-in for the Moloco SDK's result type: a value, or why it failed. */
sealed class Result<out T, out E> {
    data class Success<T>(val value: T) : Result<T, Nothing>()

    data class Failure<E>(val error: E) : Result<Nothing, E>()
}
