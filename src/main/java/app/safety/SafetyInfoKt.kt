/*
 * Maps ad info to a Payload. A null creative id or placement, and any non-DSP source, become empty
 * strings.
 */
package app.safety

import ads.mediation.max.DspInfo
import ads.model.AdInfoBase

fun AdInfoBase.toSafetyInfo(): Payload {
    return Payload(
        id = id,
        adType = adUnit,
        creativeId = creativeId ?: "",
        adSource = (this as? DspInfo)?.dspName ?: "",
        adNetwork = network,
        networkPlacement = networkPlacement ?: ""
    )
}
