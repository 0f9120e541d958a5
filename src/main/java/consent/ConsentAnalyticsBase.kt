package consent

import analytics.Analytics
import analytics.consent.ConsentPropertiesAggregator
import consent2.GdprLinkTracker

/**
 * Adds no behaviour; only passes both dependencies to the parent tracker.
 */
class ConsentAnalyticsBase(
    private val consentInfoProvider: ConsentPropertiesAggregator,
    private val analytics: Analytics
) : GdprLinkTracker(
    consentInfoProvider,
    analytics,
)
