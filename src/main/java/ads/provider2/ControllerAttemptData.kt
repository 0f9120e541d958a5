/*
 * Groups the provider attempts made for one impression of one ad format and mediator unit.
 */
package ads.provider2

import com.lorrafen.ads.AdFormat
import app.prediction.ImpressionInfo
import ads.model.ImpressionId

internal data class ControllerAttemptData(
    val adType: AdFormat,
    val mediatorAdUnit: String?,
    val impressionId: ImpressionId,
    val adProvidersData: ArrayList<AdAttemptData>
) {
    class ControllerAttemptDataBuilder(
        val adType: AdFormat,
        val propertiesHolder: ImpressionInfo
    ) {
        /**
         * Starts empty; the builder itself holds no count or order rule for the attempts.
         */
        val adProvidersData: ArrayList<AdAttemptData> = ArrayList()
    }
}
