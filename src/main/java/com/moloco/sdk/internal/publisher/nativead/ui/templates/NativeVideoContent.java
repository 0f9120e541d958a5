/*
 * Native ad data for a video template: every field of NativeAssetData plus a VAST ad renderer
 * paired with an optional NativeAdLayout. The constructor takes the video first and passes the
 * remaining seven arguments to the parent in the parent's order.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdLayout;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeVideoContent extends NativeAssetData {
    @NotNull
    public final NativeVideoContent.VastAdWithView video;

    public NativeVideoContent(@NotNull NativeVideoContent.VastAdWithView video, @NotNull NativeAssetData.TitleData title,
            @Nullable NativeAssetData.TitleData subtitle, @NotNull NativeAssetData.TextViewData body,
            @Nullable NativeAssetData.RatingData ratingData, @NotNull NativeAssetData.StyledText callToAction,
            @Nullable kotlin.jvm.functions.Function0 onClick, @Nullable app.consent.viewmodel.ConsentLambda privacyIcon) {
        super(title, subtitle, body, ratingData, callToAction, onClick, privacyIcon);
        this.video = video;
    }

    /**
     * Pairs a VastAdRenderer, which must be present, with a NativeAdLayout that may be null.
     */
    @StabilityInferred(parameters = 0)
    public static final class VastAdWithView {
        @NotNull
        public final VastAdRenderer vastAd;
        @Nullable
        public final NativeAdLayout viewProvider;

        public VastAdWithView(@NotNull VastAdRenderer vastAd, @Nullable NativeAdLayout viewProvider) {
            this.vastAd = vastAd;
            this.viewProvider = viewProvider;
        }
    }
}
