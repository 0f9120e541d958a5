package io.bidmachine.media3.exoplayer;

/** Stand-in for the media3 decoder counters that BidMachine's SDK vendors (passed through, never read by the program). */
public final class DecoderCounters {
}
