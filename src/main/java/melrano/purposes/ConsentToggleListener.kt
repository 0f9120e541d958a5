/*
 * Handles a tap on the select-all card. It flips the header's consent and logs an analytics event.
 * It then writes the new value for every purpose id into the cache and gives the same value to
 * every group, group member and single purpose row. Last, it republishes the list and applies
 * consent through the cache.
 */
package melrano.purposes

import android.view.View
import com.lorrafen.analytics.event.AnalyticsEvent
import logging.MelraNoLogger

internal class ConsentToggleListener(
    private val viewModel: MelraNoViewModel,
    private val item: MelraNoHeaderData
) : View.OnClickListener {
    override fun onClick(v: View) {

        // A null selection counts as unselected, so the first tap on a fresh header grants
        // consent: null → true, false → true, true → false.
        val consent = when (item.isSelected) {
            true -> false
            false, null -> true
        }

        // The event reports the state before the toggle
        val previousConsent = item.isSelected
        val logger = viewModel.logger
        val event = AnalyticsEvent.Builder("gdpr_ads_preferences_action")
        logger.commonParams.applyTo(event)
        event.put(if (consent) "accept" else "reject", "action")
        event.put(MelraNoLogger.stateOf(previousConsent), "state")
        event.build().send(logger.analytics)

        // The cache is updated before the rows, so each id in purposeIds gets the same consent
        // value that the rows show.
        viewModel.melraNoCache.apply {
            purposeIds.forEach { purposesConsent[it] = consent }
        }

        item.isSelected = consent

        viewModel.items
            .filterIsInstance(PurposeGroupItemData::class.java)
            .forEach { group ->

                group.isSelected = consent
                group.purposes.forEach { purpose ->
                    purpose.isSelected = consent
                }
            }

        viewModel.items
            .filterIsInstance(PurposeItemData::class.java)
            .forEach { item ->
                item.isSelected = consent
            }

        viewModel.publishItems()

        viewModel.melraNoCache.applyConsent(true)
    }
}
