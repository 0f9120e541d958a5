/*
 * A single-method source that returns an n_2 of ConsentAds for callers to observe.
 */
package app.privacy

import consent6.ConsentAds
import gy.n_2

/** The source of the ad networks' consent flags that ConsentDispatcher hands on (consent.ConsentModule). */
interface ConsentAdsProvider {
    fun observeConsentAds(): n_2<ConsentAds>
}
