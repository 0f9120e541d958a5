package app.ads.core

/**
 * The analytics controller keeps it for the whole process (its appUpdateTracker).
 */
internal class BidStore
