/*
 * Parses a campaign JSON with Gson into the transfer object and checks what the two mappers build
 * from it. dto varies only s_start, so the same campaign can be mapped with a valid start and a
 * rejected one.
 */
package campaign2

import bratazo.PlayableCampaignDto
import campaign.CampaignType
import campaign.MainPlayableCampaignInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampaignMapperTest {
    private fun dto(start: Int) = Gson().fromJson(
        """{"promo_id":"p1","app_package_name":"com.example.game","click_url":"https://t.example.com/c",
        "impression_url":"https://t.example.com/i","campaign_url":"https://cdn.example.com/p1/index.html",
        "s_start":$start,"s_interval":2,"s_count":3,"template_params":{"level":7,"skip":[1]},
        "resources":{"common":["a.js"],"portrait":["p.png"],"landscape":["l.png"]}}""",
        PlayableCampaignDto::class.java
    )

    @Test
    fun aConfigCampaignBecomesAMainCampaignWithItsCacheUrls() {
        // Resource paths are resolved against the directory of campaign_url, and the common list
        // ends with campaign_url itself. Of the template params, only the scalar "level" survives;
        // the "skip" array is dropped.
        val campaign = SequenceCampaignMapper().map(dto(2)) as MainPlayableCampaignInfo
        assertEquals(CampaignType.MAIN, campaign.type)
        assertEquals(listOf(2, 2, 3), listOf(campaign.start, campaign.interval, campaign.count))
        assertEquals(listOf("https://cdn.example.com/p1/a.js", "https://cdn.example.com/p1/index.html"), campaign.commonCacheUrls)
        assertEquals(listOf("https://cdn.example.com/p1/p.png"), campaign.portraitCacheUrls)
        assertEquals(setOf("level"), campaign.templateParams.keys)
        // The simple mapper maps the same data to an interstitial campaign.
        assertEquals(CampaignType.INTERSTITIAL, SimpleCampaignMapper().map(dto(2))!!.type)
        // An s_start of 1 makes the sequence mapper throw IllegalArgumentException instead of
        // returning a campaign.
        assertThrows(IllegalArgumentException::class.java) { SequenceCampaignMapper().map(dto(1)) }
    }
}
