/*
 * Turns each video load state into a call on one of two callbacks. An asset load error calls
 * errorCallback with NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR and 3. Loading calls
 * readyCallback(false), and Ready calls readyCallback(true).
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.NativeAdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdState

internal class MediumVideoLoadStateCollector(
    private val errorCallback: NativeAdCallbacks.OnError,
    private val readyCallback: NativeAdCallbacks.OnReady,
) {
    fun collect(loadState: VastAdState) {
        // The when has no else branch, so any other state triggers no callback. AssetLoadError is
        // matched by type, while Loading and Ready are matched by equality.
        when {
            loadState is VastAdState.AssetLoadError -> {
                errorCallback.invoke(
                    NativeAdError.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
                    3,
                )
            }

            loadState == VastAdState.Loading -> {
                readyCallback.invoke(false)
            }

            loadState == VastAdState.Ready -> {
                readyCallback.invoke(true)
            }
        }
    }
}
