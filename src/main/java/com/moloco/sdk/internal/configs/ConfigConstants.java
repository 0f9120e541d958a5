package com.moloco.sdk.internal.configs;

import org.jetbrains.annotations.NotNull;

/**
 * A shared collection of constant values.
 */
public final class ConfigConstants {
    /**
     * Default operational metrics configuration with fixed values.
     */
    @NotNull
    public static final OperationalMetricsConfig defaultConfig = new OperationalMetricsConfig(false, "", 600);
}
