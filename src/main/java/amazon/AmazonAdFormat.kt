/*
 * The slot kinds an Amazon ad format mapping can produce.
 */
package amazon

/** The Amazon slot kinds: an interstitial slot is a video one when a video slot id is set. */
enum class AmazonAdFormat {
    BANNER,
    INTERSTITIAL_STATIC,
    INTERSTITIAL_VIDEO,
    REWARDED,
}
