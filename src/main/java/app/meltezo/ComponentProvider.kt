/*
 * Declares three nullable sources, each of a different type, that a component exposes.
 */
package app.meltezo

import app.bratazo.LanviTecAd
import app.privatra.MainLanviTec
import lanvitec.reward.RewardedPromoAd

internal interface ComponentProvider {

    val firstSource: LanviTecAd?

    val secondSource: RewardedPromoAd?

    val thirdSource: MainLanviTec?

}
