package com.moloco.sdk.acm.http;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a batch of operational metrics to be sent to the endpoint.
 */
public final class MetricsBatch {
    @NotNull
    public final ArrayList metrics;
    @NotNull
    public final ArrayList attributes;

    /**
     * Stores both lists as given, not copied, so later changes by the caller show up in the batch.
     */
    public MetricsBatch(@NotNull ArrayList metrics, @NotNull ArrayList attributes) {
        this.metrics = metrics;
        this.attributes = attributes;
    }
}
