/*
 * Runs three campaign filters against the Robolectric application's real preferences. Impression
 * counts are written straight into CacheStorage, and session counts into SessionCounter, before a
 * filter is asked to accept a campaign. The schedule test builds a fresh filter for every check so
 * each one reads the session count and main-pass flag it has just written.
 */
package campaign.filter

import activity.tracker.ActivityTrackerImpl
import app.config.InterModulePrefs
import campaign.CampaignType
import campaign.InterstitialPlayableCampaignInfo
import campaign.MainPlayableCampaignInfo
import campaign.PlayableCampaignInfoImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.LifecycleTracker2
import session.SessionCounter
import storage.CacheStorage

@RunWith(RobolectricTestRunner::class)
class CampaignFilterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = CacheStorage(context)

    /**
     * Builds a MAIN campaign whose package defaults to com.example.<id>, which is not installed in
     * the test environment.
     */
    private fun info(id: String, pkg: String = "com.example.$id") = PlayableCampaignInfoImpl(
        id, 1, pkg, "https://click/$id", "https://imp/$id", CampaignType.MAIN,
        "https://cdn/$id/index.html", emptyMap(), arrayListOf(), emptyList(), emptyList()
    )

    private fun main(id: String, start: Int, interval: Int, count: Int = 5) =
        MainPlayableCampaignInfo(start, interval, count, info(id))

    /**
     * Writes the impression count under the per-campaign key the impression filter reads. commit
     * is synchronous, so the value is in place before the filter runs.
     */
    private fun shown(id: String, times: Int) =
        storage.prefs.edit().putInt("cross_promo_${id}_impressions", times).commit()

    @Test
    fun impressionLimitRejectsAMainCampaignOnceItsCountIsReached() {
        val filter = ImpressionLimitFilter(storage)
        shown("a", 1)
        // With a count of 2, one recorded impression still passes and two are rejected. An
        // interstitial with the same id is not limited by this filter.
        assertEquals(true, filter.accept(main("a", 1, 1, count = 2)))
        shown("a", 2)
        assertEquals(false, filter.accept(main("a", 1, 1, count = 2)))
        assertEquals(true, filter.accept(InterstitialPlayableCampaignInfo(info("a"))))
    }

    @Test
    fun sessionScheduleShowsAMainCampaignOnItsStartAndIntervalSessions() {
        // Writes the session number and main-pass flag, then asks a newly built schedule filter
        // about the campaign.
        fun acceptAt(session: Int, campaign: campaign.CampaignInfo, mainPass: Boolean = true): Boolean {
            SessionCounter(context).prefs.edit().putInt(SessionCounter.KEY_COUNT, session).commit()
            val prefs = InterModulePrefs(context).apply { mainPassEnabled = mainPass }
            return SessionScheduleFilter(LifecycleTracker2(context, ActivityTrackerImpl()), storage, prefs)
                .accept(campaign)
        }
        // With start 3 and interval 2, the points are sessions 3, 5, 7 and so on. So session 2 is
        // too early, 5 is on a point and 4 falls between points.
        val campaign = main("m", start = 3, interval = 2)
        assertEquals(false, acceptAt(2, campaign)) // before start
        assertEquals(true, acceptAt(5, campaign)) // on an interval point
        assertEquals(false, acceptAt(4, campaign)) // between points, next point forced
        // never shown and the main pass off: due now
        assertEquals(true, acceptAt(4, campaign, mainPass = false))
        // An interval of 0 is rejected even on a session that would otherwise be due.
        assertEquals(false, acceptAt(5, main("z", start = 3, interval = 0))) // broken data
        // The schedule filter only passes main campaigns and rejects interstitials.
        assertEquals(false, acceptAt(5, InterstitialPlayableCampaignInfo(info("i"))))
    }

    @Test
    fun appNotInstalledRejectsACampaignForAnInstalledPackage() {
        val filter = AppNotInstalledFilter(context)
        // The test application's own package counts as installed, so a campaign promoting it is
        // rejected.
        assertEquals(false, filter.accept(info("self", pkg = context.packageName)))
        assertEquals(true, filter.accept(info("absent")))
    }
}
