/*
 * Reads a network object's version as the first use of AdNetwork in this test and expects it to
 * match another object's version.
 */
package com.lorrafen.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class AdNetworkTest {
    /** A network object touched first must not start the list that reads it while it is half made. */
    @Test
    fun aNetworkObjectCanBeTheFirstUse() {
        assertEquals(AdNetwork.AdMob.version, AdNetwork.AdMobMediation.version)
    }
}
