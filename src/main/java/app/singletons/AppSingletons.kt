/*
 * Holds one shared instance of each campaign selector, each built with its own mapper, plus a
 * fallback service, all created when the object is first accessed.
 */
package app.singletons

import campaign2.ListCampaignMapper
import campaign2.SequenceCampaignMapper
import campaign2.SimpleCampaignMapper
import campaigns.DefaultCampaignSelector
import campaigns.EventCampaignSelector
import campaigns.FirstCampaignSelector
import services.FallbackService

internal object AppSingletons {

    val primaryService = EventCampaignSelector(SequenceCampaignMapper())
    val secondaryService = DefaultCampaignSelector(ListCampaignMapper())
    val tertiaryService = FirstCampaignSelector(SimpleCampaignMapper())
    val fallbackService = FallbackService()
}
