/*
 * Two reactive sources give the installation id and the advertising id info; the other values are
 * plain properties, and euid is the one that callers can also set.
 */
package adid

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The ids the consent sync request is sent with (IdentificationHub gives them): the installation
 * id ([stateObservable]; its first value is taken) and the advertising id info ([fetchSingle]).
 */
interface SyncRequestClient {
    val stateObservable: Observable<String>

    /**
     * Each call returns a Single whose result is the advertising id info.
     */
    fun fetchSingle(): Single<AdvertisingIdClient.Info>

    /** The app's EasyAppId and EUID, sent beside the two ids. */
    val easyAppId: String
    var euid: String
}
