package io.bidmachine.media3.common;

/** Stand-in for the media3 track group that BidMachine's SDK vendors (an ad SDK's video player, not rebuilt): the type its track selector hands on. */
public final class TrackGroup {
}
