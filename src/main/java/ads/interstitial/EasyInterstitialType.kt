package ads.interstitial

import app.logging2.Logger2

/**
 * Logger for the interstitial package.
 */
object EasyInterstitialType : Logger2("EasyInter", "com.lorrafen.ads.interstitial")
