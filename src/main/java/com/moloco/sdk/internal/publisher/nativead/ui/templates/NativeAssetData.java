/*
 * Holds the assets a native ad template draws: a required title, body and call-to-action, and an
 * optional subtitle, rating, click callback and privacy icon. The nested holders pair each text or
 * rating with an optional NativeAdLayout view, and the call-to-action pairs its text with a
 * CallToActionStyle. NativeMediumImageData and NativeVideoContent extend it with a headline or a
 * video, while NativeSmall draws from it directly. Every field is public and final, and a
 * constructor sets it once.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdLayout;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NativeAssetData {
    @NotNull
    public final TitleData title;
    /**
     * NativeSmall tests this against null and passes the answer to NativeContainer as a boolean.
     */
    @Nullable
    public final TitleData subtitle;
    @NotNull
    public final TextViewData body;
    @Nullable
    public final RatingData ratingData;
    @NotNull
    public final StyledText callToAction;
    /**
     * NativeSmall hands this and privacyIcon to NativeContainer as they are, nulls included.
     */
    @Nullable
    public final kotlin.jvm.functions.Function0<Unit> onClick;
    @Nullable
    public final app.consent.viewmodel.ConsentLambda privacyIcon;

    public NativeAssetData(@NotNull TitleData title, @Nullable TitleData subtitle, @NotNull TextViewData body,
            @Nullable RatingData ratingData, @NotNull StyledText callToAction, @Nullable kotlin.jvm.functions.Function0 onClick,
            @Nullable app.consent.viewmodel.ConsentLambda privacyIcon) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.ratingData = ratingData;
        this.callToAction = callToAction;
        this.onClick = onClick;
        this.privacyIcon = privacyIcon;
    }

    @StabilityInferred(parameters = 0)
    public static final class StyledText {
        @NotNull
        public final String text;
        @NotNull
        public final CallToActionStyle style;

        public StyledText(@NotNull String text, @NotNull CallToActionStyle style) {
            this.text = text;
            this.style = style;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class TextViewData {
        @NotNull
        public final String text;
        @Nullable
        public final NativeAdLayout view;

        public TextViewData(@NotNull String text, @Nullable NativeAdLayout view) {
            this.text = text;
            this.view = view;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class RatingData {
        /**
         * Stored as given; nothing here limits its range.
         */
        public final float rating;
        @Nullable
        public final NativeAdLayout ratingView;

        public RatingData(float rating, @Nullable NativeAdLayout ratingView) {
            this.rating = rating;
            this.ratingView = ratingView;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class TitleData {
        @NotNull
        public final String text;
        @Nullable
        public final NativeAdLayout view;

        public TitleData(@NotNull String text, @Nullable NativeAdLayout view) {
            this.text = text;
            this.view = view;
        }
    }
}
