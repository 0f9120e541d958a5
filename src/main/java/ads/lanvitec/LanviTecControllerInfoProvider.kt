/*
 * Turns the repository's creative state stream into analytics-ready impression info. On
 * construction a coroutine collects the repository flow; each Success becomes a
 * LanviTecImpressionData that is stored as the current value and sent to the channel, and each
 * Empty clears the value and sends Empty. getData reads the latest stored value while getDataFlow
 * exposes the channel, so both follow the same sequence of updates.
 */
package ads.lanvitec

import adconfig.PageData
import crosspromorepository.LanviTecRepository
import impression.AdInfoBase
import infoprovider.InfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pubsub.Channel
import reactive.Stream
import results.Empty
import results.Result
import results.ResultFactory
import brivitra.Success

class LanviTecControllerInfoProvider(
    lanviTecRepository: LanviTecRepository
) : InfoProvider {

    /**
     * Written by the collector coroutine on Dispatchers.Default and read by getData on the
     * caller's thread; null means no creative.
     */
    private var currentData: LanviTecImpressionData? = null

    private val dataFlow = Channel<Result<AdInfoBase>>()

    init {
        // The scope is created inline and not kept, so nothing in this class can cancel the
        // collection.
        CoroutineScope(Dispatchers.Default).launch {
            lanviTecRepository.getFlow().collect { lanviTecState ->
                when (lanviTecState) {
                    is Success -> {
                        // toAnalytics turns the creative type into the string later written as
                        // ad_type.
                        val data = LanviTecImpressionData(
                            lanviTecState.data.type.toAnalytics(),
                            lanviTecState.data.creativeId
                        )
                        // Stored before sending, so when a consumer receives this item, getData
                        // already returns this data unless a newer update has replaced it.
                        currentData = data
                        dataFlow.send(ResultFactory.success(data))
                    }
                    is Empty -> {
                        // Cleared before Empty is sent, matching the order used for Success.
                        currentData = null
                        dataFlow.send(Empty)
                    }
                }
            }
        }
    }

    /**
     * Return current creative banner/interstitial data or null if there is no creative available
     */
    override fun getData(): AdInfoBase? = currentData

    /**
     * Creative related events. None are emitted for cross promo.
     */
    override fun getEvents(): Stream<PageData> = Stream.never<PageData>()

    /**
     * Returns creative updates (data or empty)
     */
    override fun getDataFlow(): Stream<Result<AdInfoBase>> = dataFlow
}
