/*
 * Unlike media3's, EventTime here holds no timing data, and only four callbacks exist.
 */
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

/** Stand-in for the media3 analytics listener that BidMachine's SDK vendors: the events its collector relays for the program. */
public interface AnalyticsListener {
    /** When and where in the playback an event happened. */
    final class EventTime {
    }

    default void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {}

    default void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {}

    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {}

    default void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters parameters) {}
}
