/*
 * Combines eight ad, consent, analytics, purchase and stability interfaces into one contract,
 * adding a state observer and overriding release from a supertype.
 */
package com.lorrafen.ads

import ads.purchase.AdsFreeStore
import app.ads.interstitial.CloseButtonWatcher
import app.analytics.screen.ScreenNameListener
import app.stability.StabilityScope
import closable.ClosableAdsApi
import consent.Offerwall
import consent.UiConsentApi
import mediation.AdManagerNetworkApi

interface AdsManagerApi :
    AdManagerNetworkApi,
    CloseButtonWatcher,
    ClosableAdsApi,
    ScreenNameListener,
    StabilityScope,
    Offerwall,
    UiConsentApi,
    AdsFreeStore {

    fun observeState(): hz.b

    override fun release()
}
