package com.moloco.sdk.acm.http;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;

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
     * @param dispatcher The dispatcher the request runs on.
     * @return (when resumed) whether the endpoint accepted the batch.
     */
    @Nullable
    Object execute(@NotNull MetricsBatch metricsBatch, @NotNull CoroutineDispatcher dispatcher, @NotNull Continuation<? super Boolean> continuation);
}
