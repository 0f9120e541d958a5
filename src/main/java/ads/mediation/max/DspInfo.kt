package ads.mediation.max

import ads.model.AdInfoBase

/**
 * Adds the DSP name to the base impression info.
 */
interface DspInfo : AdInfoBase {

    /**
     * DSP Name if it is present.
     */
    val dspName: String?
}
