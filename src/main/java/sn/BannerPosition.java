/*
 * Serves only as a namespace for the nested period identifier; the private constructor prevents
 * instances.
 */
package sn;

/** The media source's position; its MediaPeriodId names the period an event belongs to. */
public final class BannerPosition {
    private BannerPosition() {}

    /** Identifies a media period in the timeline. */
    public static class MediaPeriodId {
    }
}
