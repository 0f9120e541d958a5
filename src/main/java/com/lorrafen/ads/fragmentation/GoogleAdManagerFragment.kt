/*
 * Google Ad Manager network fragment keeping all base defaults, with no extra hooks.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

@Keep
class GoogleAdManagerFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.GoogleAdManager,
    context = context
)
