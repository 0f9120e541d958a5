/*
 * Orders elements by ascending determineConsentPriority against the dispatcher's settings.
 * Elements that are not AdNetworkFragment fail the cast with ClassCastException.
 */
package app.consent

import app.ads2.AdNetworkFragment

public class ConsentPriorityComparator<T : Any>(val consentDispatcher: ConsentDispatcher) :
    Comparator<T> {
    override fun compare(network1: T, network2: T): Int {
        return compareValues(
            (network1 as AdNetworkFragment).determineConsentPriority(consentDispatcher.settings),
            (network2 as AdNetworkFragment).determineConsentPriority(consentDispatcher.settings)
        )
    }
}
