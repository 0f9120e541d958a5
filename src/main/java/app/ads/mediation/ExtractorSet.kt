/*
 * Groups one extractor each for the banner, interstitial and rewarded ad unit ids.
 */
package app.ads.mediation

internal class ExtractorSet {
    val idExtractor: ValueExtractor = AdIdExtractor()
    val nameExtractor: ValueExtractor = AdNameExtractor()
    val titleExtractor: ValueExtractor = AdTitleExtractor()
}
