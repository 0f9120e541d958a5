/*
 * Native ad data for the medium image template: every field of NativeAssetData plus a headline
 * with its own optional view. The constructor takes the headline first, then the seven parent
 * arguments in the parent's order, and hands those to the parent before it stores the headline.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeMediumImageData extends NativeAssetData {
    @NotNull
    public final NativeAssetData.TextViewData headline;

    public NativeMediumImageData(@NotNull NativeAssetData.TextViewData headline, @NotNull NativeAssetData.TitleData title,
            @Nullable NativeAssetData.TitleData subtitle, @NotNull NativeAssetData.TextViewData body,
            @Nullable NativeAssetData.RatingData ratingData, @NotNull NativeAssetData.StyledText callToAction,
            @Nullable kotlin.jvm.functions.Function0 onClick, @Nullable app.consent.viewmodel.ConsentLambda privacyIcon) {
        super(title, subtitle, body, ratingData, callToAction, onClick, privacyIcon);
        this.headline = headline;
    }
}
