/*
 * Checks AbTestStorage under Robolectric's application context. It starts with an empty map of A/B
 * groups. Saved groups then stream back as a map that keeps the order they were saved in. Stored
 * text that is not valid JSON reads as no groups.
 */
package abtest.storage

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AbTestStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedGroupsAreStreamedInTheirOrderAndAnUnknownTestHasNoGroup() = runBlocking {
        val storage = AbTestStorage(context)
        assertEquals(emptyMap<String, String>(), storage.observeGroups().first())

        storage.save("current_ab_groups", linkedMapOf("ab_waterfall" to "b", "ab_rate" to "a"), false)
        val groups = storage.observeGroups().first()
        // The linked map fixes the insertion order, so comparing as lists checks that the order
        // survives the save and read.
        assertEquals(listOf("ab_waterfall" to "b", "ab_rate" to "a"), groups.toList())
        assertEquals(null, groups["ab_unknown"])
    }

    @Test
    fun storedGroupsThatAreNotJsonReadAsNoGroups() = runBlocking {
        // Writes broken text straight into the preferences file and key that the storage reads,
        // without going through save.
        context.getSharedPreferences("com.lorrafen.ads.SETTINGS", 0).edit()
            .putString("current_ab_groups", "[broken").commit()
        assertEquals(emptyMap<String, String>(), AbTestStorage(context).observeGroups().first())
    }
}
