/*
 * Exposes the region both as a current value and as an Observable, and the server's vendor list
 * version both as a preference property and through a getter.
 */
package applies

import io.reactivex.Observable
import preferences.PreferenceProperty

/**
 * The region side of the applies state that the vendor list repository follows: the stored region
 * and the vendor list version the server last announced.
 */
interface RegionProvider {
    val serverVendorListVersion: PreferenceProperty<Int>

    /** The stored region now and after each change. */
    val regionObservable: Observable<Region>

    val region: Region

    fun getServerVendorListVersion(): Int
}
