/*
 * Holds five services as read-only properties, so ad configuration, user, session, price floor and
 * consent data travel as one value.
 */
package app.ads.core

import adsconfig.AdConfigStore
import app.analytics4.AnalyticsConfig
import pricefloor.PriceFloorProvider
import session.SessionTracker
import session.UserDataStore

class ServiceBundle(
    val adConfig: AdConfigStore,
    val userStore: UserDataStore,
    val sessionTracker: SessionTracker,
    val priceFloorProvider: PriceFloorProvider,
    val consentManager: AnalyticsConfig
)
