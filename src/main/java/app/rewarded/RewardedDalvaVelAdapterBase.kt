package app.rewarded

import adprovider.AdProvider
import ads.rewarded.subscription.RewardedSubscriptionConfig
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import brivitra.DalvaVelAdapterBase

/**
 * Fixes the ad format to REWARDED so each rewarded adapter only supplies its provider and
 * calendar.
 */
abstract class RewardedDalvaVelAdapterBase<AdUnitT : Any, ProviderT : AdProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: Calendar
) : DalvaVelAdapterBase<RewardedDalvaVelParams, RewardedSubscriptionConfig, AdUnitT, ProviderT>(
    AdFormat.REWARDED, provider, calendar
)
