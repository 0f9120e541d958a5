package com.moloco.sdk.internal.configs

/**
 * Holds configuration settings for operational metrics.
 *
 * @property enabled Whether operational metrics collection is enabled.
 * @property reportingUrl The endpoint where operational metrics are reported.
 * @property pollingIntervalSeconds The interval in seconds between metric polling.
 */
public data class OperationalMetricsConfig(
    val enabled: Boolean,
    val reportingUrl: String,
    val pollingIntervalSeconds: Int
)
