package playable

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bratazo.BaseLanviTecAd
import campaign.PlayableCampaignInfo
import lanvitec.LanviTecTracker
import lanvitec.webclient.CacheWebViewClient
import app.coroutines4.JobSlot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class PlayableViewModel constructor(
    val campaign: BaseLanviTecAd,
    val repository: PlayableViewModelRepository,
    val tracker: LanviTecTracker,
) : ViewModel() {

    lateinit var adLoader: CacheWebViewClient

    var isPaused: Boolean = false

    var isClosed: Boolean = false

    var isReadyToShow: Boolean = false

    val ctaEvents: JobSlot<Unit> = JobSlot()

    val isRewardedCampaign = campaign.type == CampaignType.REWARDED

    val mutableUiState = MutableStateFlow(PlayableUiState(false, false, null))
    val uiState: StateFlow<PlayableUiState> = mutableUiState

    val eventChannel = Channel<PlayableEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Built once during construction: the campaign URL with every template param appended, e.g.
     * params a=1 and b=2 give base?a=1&b=2.
     */
    val trackingUrl: String = getCampaignConfig().let { cfg ->
        Uri.parse(cfg.campaignUrl).buildUpon().apply {
            cfg.templateParams.forEach {
                appendQueryParameter(it.key, it.value.toString())
            }
        }.build().toString()
    }

    init {
        val picassoProvider = PicassoProvider(this)
        viewModelScope.launch {
            BannerEvent(this@PlayableViewModel, picassoProvider)()
        }
    }

    fun startPlayback() {
        // Closing happens only for rewarded campaigns or while paused; otherwise the call does
        // nothing.
        if (isRewardedCampaign || isPaused) {
            // Set before notifying so onCleared does not send a second close notice.
            isClosed = true
            campaign.notifyClosed()
            viewModelScope.launch {
                ClosePlayableCoroutine(this@PlayableViewModel)()
            }
        }
    }

    fun getCampaignConfig(): PlayableCampaignInfo {
        // Throws ClassCastException for any other campaign type; trackingUrl calls this during
        // construction.
        return campaign.campaign as PlayableCampaignInfo
    }

    override fun onCleared() {
        if (!isClosed) {
            campaign.notifyClosed()
            isClosed = true
        }
        super.onCleared()
    }
}
