/*
 * A main-slot ad built on the shared base ad. When it is shown, it runs the base handling and then
 * records the current session id. That way a stored preference always holds the last session that
 * showed this ad.
 */
package app.privatra

import androidx.core.content.edit
import app.bratazo.BaseLanviTecAd
import app.bratazo.LanviTecAd
import app.bratazo.LanviTecListener
import campaign.MainCampaignInfo
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import storage.CacheStorage
import services2.ServiceHolder
import session.LifecycleTracker

@Suppress("unused")
internal class MainLanviTec constructor(
    info: MainCampaignInfo,
    serviceProvider: ServiceHolder,
    private val cache: CacheStorage,
    api: LanviTecControllerImpl,
    private val sessionProvider: LifecycleTracker
) : BaseLanviTecAd<LanviTecListener>(info, serviceProvider, cache, api), LanviTecAd {

    override val type: Int = 1
    override fun notifyShown() {
        super.notifyShown()
        // This runs after super, so the base handling finishes first. The core-ktx edit applies by
        // default, so the preference is written to disk without blocking the caller.
        cache.prefs.edit {
            putInt("cross_promo_main_last_session_shown", sessionProvider.getSession().id)
        }
    }
}
