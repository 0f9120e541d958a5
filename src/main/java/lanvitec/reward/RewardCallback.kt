/*
 * Listener for rewarded ads that adds an onReward callback to LanviTecListener.
 */
package lanvitec.reward

import app.bratazo.LanviTecListener

interface RewardCallback : LanviTecListener {
    fun onReward()
}
