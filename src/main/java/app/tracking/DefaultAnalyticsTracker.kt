package app.tracking

/**
 * The ads' event filler under the name dependencies.DependenciesImpl gives it; services.ServiceProviderImpl
 * names the same thing tracking.AnalyticsTrackerImpl.
 */
typealias DefaultAnalyticsTracker = tracking.AnalyticsTrackerImpl
