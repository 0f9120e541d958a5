/*
 * Unlike media3's collector, which takes a clock and gathers a player's events, this class keeps
 * no state and only relays.
 */
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

/** Stand-in for the media3 analytics collector that BidMachine's SDK vendors: the static relays that hand one event to one listener. */
public class DefaultAnalyticsCollector {
    public static void X(AnalyticsListener.EventTime eventTime, DecoderCounters counters, AnalyticsListener listener) {
        listener.onVideoDisabled(eventTime, counters);
    }

    public static void a(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    public static void q0(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters, AnalyticsListener listener) {
        listener.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    public static void f(AnalyticsListener.EventTime eventTime, TrackSelectionParameters parameters, AnalyticsListener listener) {
        listener.onTrackSelectionParametersChanged(eventTime, parameters);
    }

    /** An error event for one listener; which of the listener's error callbacks it stands for is not known here, so the stand-in hands it to none. */
    public static void E(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }
}
