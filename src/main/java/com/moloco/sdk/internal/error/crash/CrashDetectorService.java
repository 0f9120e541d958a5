package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A service for detecting and handling crashes.
 */
public interface CrashDetectorService {
    /**
     * Registers the crash detection service to perform process-wide crash detection.
     *
     * @param continuation The continuation to be resumed once the registration is completed.
     * @return [Unit] indicating successful registration.
     */
    @Nullable
    Object register(@NotNull Continuation<? super Unit> continuation);
}
