/*
 * Base for rewarded post-bid adapters: it fixes the ad format to REWARDED and the parameter type
 * to RewardedDalvaVelParams, and leaves the ad unit and provider types to subclasses.
 */
package app.rewarded

import bidding.AdUnitSource as AdProvider
import ads.rewarded.subscription.RewardedAd2 as RewardedSubscriptionConfig
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import brivitra.BaseDalvaVelAdapter as DalvaVelAdapterBase

internal abstract class RewardedDalvaVelAdapterBase<AdUnitT : Any, ProviderT : AdProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: Calendar
) : DalvaVelAdapterBase<RewardedDalvaVelParams, RewardedSubscriptionConfig, AdUnitT, ProviderT>(
    AdFormat.REWARDED, provider, calendar
)
