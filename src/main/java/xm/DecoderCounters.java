package xm;

/** A decoder's counters, as the analytics listener is told of them. */
public class DecoderCounters {
}
