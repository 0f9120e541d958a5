package io.bidmachine.media3.exoplayer.source;

/** Stand-in for the media3 media load data that BidMachine's SDK vendors (passed through, never read by the program). */
public final class MediaLoadData {
}
