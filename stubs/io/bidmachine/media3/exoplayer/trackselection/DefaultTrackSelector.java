/*
 * Unlike media3's selector, this class selects no tracks and its Parameters hold no settings.
 */
package io.bidmachine.media3.exoplayer.trackselection;

import io.bidmachine.media3.common.TrackGroup;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the media3 track selector that BidMachine's SDK vendors (an ad SDK's video player, not rebuilt): the
 * factory type of its per-renderer track infos and the step the program calls. No tracks are modelled here.
 */
public class DefaultTrackSelector {

    /** The selection parameters. */
    public static final class Parameters {
    }

    /** One selectable track of a group. */
    public abstract static class TrackInfo {

        /** Makes the track infos of one group for one renderer. */
        public interface Factory<T> {
            List<T> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
        }
    }

    /** The track infos of one group for one renderer: none, as the stand-in models no tracks. */
    public static List<?> f(Parameters parameters, int[] mixedMimeTypeSupports, int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        return Collections.emptyList();
    }
}
