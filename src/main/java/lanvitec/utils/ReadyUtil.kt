/*
 * Each trigger launches its own coroutine in the default scope, so checks can overlap and
 * whichever finishes last sets readyFlow. Callers only read the boolean; invalidate is public so a
 * re-check can also be requested directly.
 */
package lanvitec.utils

import app.coroutines4.Scopes
import app.lanvitec.campaign.CampaignSelector
import campaign.CampaignInfo
import session.LifecycleTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import lanvitec.cache.CampaignRepository

/**
 * Keeps [readyFlow] up to date: re-checks whether there is a campaign to show for the current
 * session whenever the session reaches state 101 or the campaigns change.
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal class ReadyUtil<CampaignType : CampaignInfo>(
    private val session: LifecycleTracker,
    private val campaigns: CampaignRepository,
    private val readyChecker: CampaignSelector<CampaignType>
) {

    /**
     * Starts false, so readers see not-ready until the first check completes.
     */
    private val readyFlag = MutableStateFlow(false)
    val readyFlow: StateFlow<Boolean> = readyFlag.asStateFlow()

    init {
        Scopes.defaultScope.launch {
            session.observeStates()
                .filter { it == 101 }
                .collect {
                    invalidate()
                }
        }

        Scopes.defaultScope.launch {
            campaigns.cacheState.collect {
                invalidate()
            }
        }
    }

    fun invalidate() {
        Scopes.defaultScope.launch {
            // The session is read when the check runs, so the result reflects whichever session is
            // current then, not the one that triggered the check.
            val sessionId = session.getSession().id
            readyFlag.value = readyChecker.hasCampaignToShow(sessionId)
        }
    }
}
