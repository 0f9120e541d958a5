package com.moloco.sdk.acm.http;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a request to post operational metrics to the endpoint.
 */
public interface PostMetricsRequest {

    /**
     * Executes a request to send a batch of operational metrics.
     *
     * @param metricsBatch The batch of operational metrics to be sent.
     */
    @Nullable
    Object execute(@NotNull MetricsBatch metricsBatch, @NotNull SwitchDispatcher dispatcher, @NotNull ContinuationImpl continuation);
}
