/*
 * Queries on an ad source's load and show state, plus a shown notification.
 */
package interstitial2

import adstate.AdState

interface AdStateSource {
    fun getState(networkTied: Boolean): AdState
    fun isLoading(): Boolean
    fun canShow(): Boolean
    fun onAdShown()
}
