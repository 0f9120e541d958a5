package ad.analytics.impression

import app.bidding2.BidListener

/**
 * AdMob related analytics interface
 */
interface AdMobAnalytics : BidListener<AdRevenueEvent,Any>
