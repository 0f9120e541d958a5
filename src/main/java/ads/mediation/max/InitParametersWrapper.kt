package ads.mediation.max

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters

/**
 * [MaxAdapterInitializationParameters] wrapper that also reports testing
 * when [AdNetworkAvailability.testMode] is on.
 */
internal class InitParametersWrapper(
    private val parameters: MaxAdapterInitializationParameters
) : MaxAdapterInitializationParameters by parameters {

    /**
     * Reports testing if either MAX asks for it or the global test mode flag is set. Neither one
     * can switch the other off.
     */
    override fun isTesting(): Boolean {
        return parameters.isTesting()
                || AdNetworkAvailability.testMode
    }
}
