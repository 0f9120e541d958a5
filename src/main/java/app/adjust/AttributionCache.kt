/*
 * Keeps Adjust attribution values in one named preference store: a flag for the first session, a
 * counter for the first Adjust init session, and two sets of network, campaign and cost values.
 * Every preference is built over the same store and the same change flow. Each preference is typed
 * by its codec (Boolean, Int, String, Double).
 */
package app.adjust

import android.content.Context
import sharedprefs.BooleanCodec
import sharedprefs.DoubleCodec
import sharedprefs.IntCodec
import sharedprefs.PreferenceChangeSource
import sharedprefs.SimplePreference
import sharedprefs.StringCodec
import sharedprefs.WritablePreference
import app.storage2.getPreferences
import coroutine.scopes.CoroutineScopes

internal class AttributionCache(context: Context) {

    val firstSession: SimplePreference<Boolean>

    val firstAdjustInitSession: WritablePreference<Int>

    val network: WritablePreference<String>
    val campaign: WritablePreference<String>
    val costAmount: WritablePreference<Double>

    /**
     * The new* keys are stored apart from network, campaign and costAmount, so both sets can be
     * kept at the same time.
     */
    val newNetwork: WritablePreference<String>
    val newCampaign: WritablePreference<String>
    val newCostAmount: WritablePreference<Double>

    init {
        // All preferences below share this source's store and changesFlow, so observers see a
        // write to any key; the source runs on CoroutineScopes.defaultScope.
        val preferences = PreferenceChangeSource(
            context.getPreferences("com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE"),
            CoroutineScopes.defaultScope,
        )

        // firstSession is the only read-only preference and the only one given a default, true;
        // the writable ones take no default here.
        firstSession = SimplePreference(
            preferences.preferences,
            "firstSession",
            true,
            BooleanCodec,
            preferences.changesFlow,
        )

        firstAdjustInitSession =
            WritablePreference(preferences.preferences, "firstAdjustInitSession", IntCodec, preferences.changesFlow)

        network = WritablePreference(preferences.preferences, "network", StringCodec, preferences.changesFlow)
        campaign = WritablePreference(preferences.preferences, "campaign", StringCodec, preferences.changesFlow)
        costAmount = WritablePreference(preferences.preferences, "costAmount", DoubleCodec, preferences.changesFlow)

        newNetwork = WritablePreference(preferences.preferences, "newNetwork", StringCodec, preferences.changesFlow)
        newCampaign = WritablePreference(preferences.preferences, "newCampaign", StringCodec, preferences.changesFlow)
        newCostAmount =
            WritablePreference(preferences.preferences, "newCostAmount", DoubleCodec, preferences.changesFlow)
    }
}
