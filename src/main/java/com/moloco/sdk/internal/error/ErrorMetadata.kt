package com.moloco.sdk.internal.error

/**
 * Additional metadata attached to a reported error.
 *
 * @param mtid The mtid of the related request, if any.
 */
internal data class ErrorMetadata(
    val mtid: String? = null,
)
