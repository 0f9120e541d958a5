package battery

import ads.model.AdInfoBase

/**
 * A controller that can tell which of its ads is on screen (the battery and stability reports add
 * it to what they send).
 */
interface ImpressionDataProvider {
    /** The impression on screen now, or null. */
    val currentImpression: AdInfoBase?
}
