/*
 * Checks AdsStateHolder with two hand-built sources, one carrying an ad and one with none. The
 * holder's states and results are observed once, before any source is set, and must keep
 * delivering across a source switch. currentAd must follow whichever source was set last.
 */
package app.ads.state2

import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.StringImpressionId
import app.analytics7.AdControllerLoadStateInfoImpl
import app.analytics7.PageData
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import gy.n_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import valueholder.holderOf
import yj.ValueHolder

/** The holder's streams stay the same while it follows whichever source is set, and only that one. */
class AdsStateHolderTest {

    /**
     * currentAd is fixed at construction. states and results return the two hz.d fields typed as
     * n_2, and the test calls b on those fields directly.
     */
    private class Source(override val currentAd: AdInfoBase?) : AdsStateSource {
        val stateSubject = hz.d<PageData>()
        val resultSubject = hz.d<ValueHolder<AdInfoBase>>()
        override val states: n_2<PageData> get() = stateSubject
        override val results: n_2<ValueHolder<AdInfoBase>> get() = resultSubject
    }

    /**
     * Only the impression id is read back: the final assertion maps states to it.
     */
    private fun state(id: String) = AdControllerLoadStateInfoImpl(AdFormat.BANNER, id)

    @Test
    fun followsOnlyTheCurrentSource() {
        val ad = AdImpressionBase(AdFormat.BANNER, StringImpressionId("i"), 1.0, 0L, 0L, AdNetwork.AdMob)
        val first = Source(ad)
        val second = Source(null)
        val holder = AdsStateHolder()
        // Taken before any source exists, so these same observers must see values from both
        // sources.
        val states = holder.states.test()
        val results = holder.results.test()
        assertNull(holder.currentAd)

        holder.setSource(first)
        first.stateSubject.b(state("a"))
        first.resultSubject.b(holderOf(ad))
        assertEquals(ad, holder.currentAd)

        holder.setSource(second)
        // Given to the first source after it was replaced, so it must not appear; the states stay
        // a then b.
        first.stateSubject.b(state("stale"))
        second.stateSubject.b(state("b"))
        assertNull(holder.currentAd)

        assertEquals(listOf("a", "b"), states.values().map { it.impressionId })
        // Only the single result given to the first source is counted.
        results.assertValueCount(1)
    }
}
