package ads.easyrewarded

import app.logging2.Logger2

/**
 * Shared logger for the rewarded module, with a fixed tag and domain.
 */
object EasyRewardedLog : Logger2("EasyRewarded", "com.lorrafen.ads.rewarded")
