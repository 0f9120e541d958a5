package app.pubnative

import networkconfig.PostBidConfigBase
import postbidconfig.DalvaVelConfig2

/**
 * Pubnative post-bid settings, split per format, plus the app token.
 */
interface DalvaVelConfig : PostBidConfigBase {

    fun getBannerConfig(): DalvaVelConfig2
    fun getInterstitialConfig(): DalvaVelConfig2

    fun getAppToken(): String
}
