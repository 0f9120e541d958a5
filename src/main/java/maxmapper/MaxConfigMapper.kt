package maxmapper

/** The MAX bidding ad units are the floor providers': interstitial's (primary) and rewarded's (secondary). */
internal typealias MaxConfigMapper = app.ads.floor.FloorProviders
