/*
 * AdMob network fragment that keeps every base default, with no testing or consent hooks.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

@Keep
class AdMobFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.AdMob,
    context = context
)
