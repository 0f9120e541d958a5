/*
 * Post-bid network config that also exposes separate banner and interstitial settings plus an app
 * token.
 */
package app.pubnative

import networkconfig.PostBidConfigBase
import networkconfig.ConfigModel
import app.brivitra.DalvaVelConfig as DalvaVelConfig2

interface DalvaVelConfig : PostBidConfigBase, ConfigModel {

    fun getBannerConfig(): DalvaVelConfig2
    fun getInterstitialConfig(): DalvaVelConfig2

    fun getAppToken(): String
}
