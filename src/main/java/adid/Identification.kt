/*
 * Declares the ids clients read: the EasyAppId, the ad id as a stream or a Single, two id flows
 * and the raw ad id info.
 */
package adid

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import euid.EuidStorage
import io.reactivex.Single

/** Public id API. */
public interface Identification: EuidStorage {

    public val easyAppId: String

    public val idObservable: qy.g<String>

    public val idSingle: Single<String>

    public val firebaseIdFlow: gy.n_2<String>

    public val cachedIdFlow: gy.n_2<String>

    public val adIdInfo: Single<AdvertisingIdClient.Info>
}
