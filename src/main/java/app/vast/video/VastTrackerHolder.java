/*
 * Immutable holder of the LinkHandler and of the event and beacon tracker creators.
 */
package app.vast.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

public final class VastTrackerHolder {

    @NonNull
    public final LinkHandler linkHandler;

    @NonNull
    public final VastEventTrackerCreator eventTrackerCreator;

    @NonNull
    public final VastBeaconTrackerCreator beaconTrackerCreator;

    /**
     * Set to true only after all three null checks pass, so every holder that is constructed
     * reports true.
     */
    public final boolean initialized;

    public VastTrackerHolder(@NonNull LinkHandler linkHandler,
                             @NonNull VastEventTrackerCreator eventTrackerCreator,
                             @NonNull VastBeaconTrackerCreator beaconTrackerCreator) {
        // The requireNonNull checks run in field order, so the first null argument stops
        // construction before the later ones are checked.
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.initialized = true;
    }
}
