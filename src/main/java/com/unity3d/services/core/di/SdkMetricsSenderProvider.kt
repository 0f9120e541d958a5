/*
 * Delegates to the UnityAdsModule, returning the result of its sdkMetrics method as the
 * SDKMetricsSender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class SdkMetricsSenderProvider(
        private val moduleInstance: UnityAdsModule
) : () -> SDKMetricsSender {
    override operator fun invoke(): SDKMetricsSender {
        return moduleInstance.sdkMetrics();
    }
}
