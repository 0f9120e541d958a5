package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.publisher.AdRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sends an ORTB bid request to a specified endpoint.
 *
 * @param endpoint The endpoint URL to which the bid request is sent.
 */
public interface OrtbRequestSender {
    /**
     * Endpoint and request must be non-null. The result is an untyped Object and may be null.
     */
    @Nullable
    Object request(@NotNull String endpoint, @NotNull AdRequest adRequest);
}
