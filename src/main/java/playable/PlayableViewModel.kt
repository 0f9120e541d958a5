/*
 * Drives one playable ad screen. At construction it builds the campaign URL and launches
 * ShowPlayableCoroutine. After that, screen callbacks go through startPlayback,
 * onOrientationLocked and onCtaClick to action classes that read and write its public flags and
 * flows. UI state goes out through uiState and one-off events through eventFlow. Closing is
 * reported to the campaign from startPlayback, or from onCleared if that has not happened.
 */
package playable

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bratazo.BaseLanviTecAd
import campaign.CampaignType
import campaign.PlayableCampaignInfo
import lanvitec.LanviTecTracker
import lanvitec.webclient.CacheWebViewClient
import app.coroutines4.SingleRunner as JobSlot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class PlayableViewModel constructor(
    val campaign: BaseLanviTecAd<*>,
    val repository: PlayableViewModelRepository,
    val tracker: LanviTecTracker,
) : ViewModel() {

    lateinit var webViewClient: CacheWebViewClient

    var isPaused: Boolean = false

    var isClosed: Boolean = false

    var isReadyToShow: Boolean = false

    /** Set when the cached playable is handed to the web view, [isFailed] when it can't be. */
    var isShown: Boolean = false

    var isFailed: Boolean = false

    val ctaEvents: JobSlot<Any?> = JobSlot()

    /**
     * This is computed once from campaign.type at construction, so later type changes are not
     * seen.
     */
    var isRewardedCampaign = campaign.type == CampaignType.REWARDED.code

    val mutableUiState = MutableStateFlow(PlayableUiState(false, false, null))
    val uiState: StateFlow<PlayableUiState> = mutableUiState

    /**
     * Sends from the action classes suspend only when the buffer is full, and receiveAsFlow hands
     * each event to a single collector.
     */
    val eventChannel = Channel<PlayableEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * The template params are appended as query parameters, so a campaignUrl of "base" with params
     * lang=en and level=3 becomes "base?lang=en&level=3". This runs during construction, so a
     * campaign that is not PlayableCampaignInfo fails here.
     */
    val url: String = getCampaignConfig().let { cfg ->
        Uri.parse(cfg.campaignUrl).buildUpon().apply {
            cfg.templateParams.forEach {
                appendQueryParameter(it.key, it.value.toString())
            }
        }.build().toString()
    }

    /**
     * Declared after every stored property, so all of them are set before the show coroutine can
     * run.
     */
    init {
        val picassoProvider = PlayableWebViewListener(this)
        viewModelScope.launch {
            ShowPlayableCoroutine(this@PlayableViewModel, picassoProvider)(this)
        }
    }

    fun startPlayback() {
        // In every other case the call does nothing; isClosed is set before notifying, so
        // onCleared will not notify again.
        if (isRewardedCampaign || isPaused) {
            isClosed = true
            campaign.notifyClosed()
            viewModelScope.launch {
                ClosePlayableCoroutine(this@PlayableViewModel)()
            }
        }
    }

    /**
     * The screen has locked the orientation of the shown playable: it is ready, and
     * ReadyToShowAction reveals the web view and counts the impression.
     */
    fun onOrientationLocked() {
        // ReadyToShowAction is launched either way but acts only when this flag is set.
        if (isShown) isReadyToShow = true
        viewModelScope.launch {
            ReadyToShowAction(this@PlayableViewModel)()
        }
    }

    suspend fun onCtaClick() {
        OnCtaClickAction(this)()
    }

    val playableCampaign: PlayableCampaignInfo get() = getCampaignConfig()

    fun getCampaignConfig(): PlayableCampaignInfo {
        return campaign.campaign as PlayableCampaignInfo
    }

    override fun onCleared() {
        // This skips notifyClosed when startPlayback has already closed the campaign.
        if (!isClosed) {
            campaign.notifyClosed()
            isClosed = true
        }
        super.onCleared()
    }
}
