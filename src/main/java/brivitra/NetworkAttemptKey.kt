package brivitra

import com.lorrafen.ads.AdNetwork

import java.util.UUID

/**
 * Model based on [adNetwork], [adUnit].
 *
 * @param adNetwork Instance of [AdNetwork]
 * @param adUnit Ad unit id
 * @param uuid Instance of [UUID] identifier of sending bid
 */
data class NetworkAttemptKey(
    val adNetwork: AdNetwork,
    val adUnit: String,
    val uuid: UUID?,
)
