package io.bidmachine.media3.common;

/** Stand-in for the media3 track selection parameters that BidMachine's SDK vendors (an ad SDK's video player, not rebuilt): the value its analytics relay hands on. */
public final class TrackSelectionParameters {
}
