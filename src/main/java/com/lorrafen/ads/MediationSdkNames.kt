/*
 * Maps each mediation SDK support object to its SDK name string. The when is exhaustive over the
 * sealed class, so it needs no else branch.
 */
package com.lorrafen.ads

import com.lorrafen.ads.MediationSdkSupport.ApplovinMaxSupport
import com.lorrafen.ads.MediationSdkSupport.LevelPlaySupport

internal fun MediationSdkSupport.mediationSdkName(): String =
    when (this) {
        LevelPlaySupport -> "ironsource_sdk"
        ApplovinMaxSupport -> "applovin_max_sdk"
    }
