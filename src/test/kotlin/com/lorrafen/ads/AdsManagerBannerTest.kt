/*
 * Loads a banner through MAX after init and checks where it sits and how pause hides it. The
 * position is set before init. The container is expected as the new child of the activity's
 * content, at the index equal to the earlier child count. The test checks the container's gravity,
 * its zero top margin and its height against the manager's reported banner height. The load's 30
 * must not become an offset.
 */
package com.lorrafen.ads

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.lifecycle.di.LifecycleComponent
import com.applovin.mediation.ads.MaxAdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitInit
import testing.waitUntil
import testing.withConfig

/** The banner as the game runs it through the ads manager: shown at the set position from a MAX load (the load's timeout is no offset), hidden by its pause. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerBannerTest {

    @Test
    fun afterInitTheBannerLoadsThroughMaxAndShowsAtTheSetPositionAndPauseBannerHidesIt() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,
            "banner":{"placements":["main"],"mediator":{"enabled":1,"network":"applovinmax"}},
            "networks":{"applovinmax":{"mediator":{"banner_adunit":"banner-unit"}}}}}"""
    ) {
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        // The position is set before init, so the manager must keep it until it builds the
        // container.
        ads.setBannerPosition(Gravity.TOP)
        ads.awaitInit()
        // The game's start with the ads not bought turns the banner on.
        ads.setAdsFreePurchased(false)
        val content = LifecycleComponent.get().activityTracker.getResumedActivity()!!
            .findViewById<FrameLayout>(android.R.id.content)!!
        // The child count before the load; the banner container should appear at this index.
        val children = content.childCount

        ads.loadAd("main", null, 30)
        waitUntil("banner shown") {
            // The wait needs both a new child and a visible MaxAdView inside it.
            content.childCount > children && (content.getChildAt(children) as FrameLayout).maxBanner()?.isVisible == true
        }
        val banner = content.getChildAt(children) as FrameLayout
        // TOP from setBannerPosition, combined with horizontal centering.
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        // Zero shows that the load's 30 was not turned into a top margin.
        assertEquals(0, (banner.layoutParams as FrameLayout.LayoutParams).topMargin)
        assertEquals(ads.getBannerHeight(), banner.layoutParams.height)

        ads.pauseBanner()
        // Pause hides the container with GONE and leaves it in place.
        waitUntil("banner hidden") { banner.visibility == View.GONE }
    }

    /**
     * Looks one level deep only, because here the MaxAdView is a direct child of the container.
     */
    private fun FrameLayout.maxBanner(): View? =
        (0 until childCount).map(::getChildAt).firstOrNull { it is MaxAdView && it.isVisible }
}
