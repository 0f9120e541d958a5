package com.moloco.sdk.internal.services

/** Stand-in for the Moloco SDK's clock. */
interface TimeProviderService {
    operator fun invoke(): Long
}
