/*
 * Opens a VAST click-through URL through the LinkHandler. A caller-supplied URL takes priority
 * over the clickThrough beacon in the VideoClicks. A second click is refused while clickInProgress
 * is true, and results reach the caller only through the listeners that wrap onSuccess and
 * onFailure.
 */
package app.vast.video;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.iw_2;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.concurrent.atomic.AtomicReference;

public final class ClickThroughHandler {

    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final Logger logger;
    @Nullable
    public final VideoClicks videoClicks;
    /**
     * Starts false; openClickThrough sets it to true, and nothing in this class sets it back.
     */
    @NonNull
    public final AtomicReference<Boolean> clickInProgress = new AtomicReference<>(false);

    public ClickThroughHandler(@NonNull Logger logger,
                               @NonNull LinkHandler linkHandler,
                               @Nullable VideoClicks videoClicks) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.logger = Objects.requireNonNull(logger);
        this.videoClicks = videoClicks;
    }

    public final void openClickThrough(@Nullable String insteadOfClickThrough,
                                       @NonNull Runnable onSuccess,
                                       @Nullable Runnable onFailure) {
        String clickThrough = null;
        // A null or empty override falls back to the beacon. For example, "" with no VideoClicks
        // leaves clickThrough null, and that null is still passed to the LinkHandler.
        if (TextUtils.isEmpty(insteadOfClickThrough)) {
            final VastBeacon clickThroughBeacon = videoClicks == null ? null : videoClicks.clickThrough;
            if (clickThroughBeacon != null) {
                clickThrough = clickThroughBeacon.uri;
            }
        } else {
            clickThrough = insteadOfClickThrough;
        }

        if (!clickInProgress.get()) {
            clickInProgress.set(true);
            final String url = clickThrough;
            final com.applovin.impl.adview.p_2 onSuccessListener = new com.applovin.impl.adview.p_2(6, this, onSuccess);
            final iw_2 onFailureListener = new iw_2(this, onFailure, url, 1);
            linkHandler.handleUrlOnBackGround(url, onSuccessListener, onFailureListener);
        } else {
            // A click made while a request is open fails at once, and onFailure runs only if it is
            // non-null.
            Objects.onNotNull(onFailure, Runnable::run);
        }
    }

}
