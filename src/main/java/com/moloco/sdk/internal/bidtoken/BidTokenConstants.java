/*
 * Exposes the kotlinx IO dispatcher as one static field, so callers share a single dispatcher for
 * blocking work.
 */
package com.moloco.sdk.internal.bidtoken;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class BidTokenConstants {
    @NotNull
    public static final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
}
