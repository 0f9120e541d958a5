/*
 * Supplies a MAX adapter whose ad config is read from the application's Amazon ad type config on
 * every access rather than stored.
 */
package ads.max

import o8.MaxAdapterBase
import x5.AdapterConfig
import ads.amazon.AmazonAdTypeConfig

internal class MaxBannerAdapter(
    config: AdapterConfig,
    appLovinSdkKey: String
) : MaxAdapterBase(
    config = config,
    appLovinSdkKey = appLovinSdkKey
) {

    override val adConfig: AmazonAdTypeConfig
        get() = App.get().amazonAdTypeConfig
}
