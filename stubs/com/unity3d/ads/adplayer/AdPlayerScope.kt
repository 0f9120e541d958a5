package com.unity3d.ads.adplayer

import kotlinx.coroutines.CoroutineScope

/** Stand-in for the Unity Ads SDK's ad player scope: the coroutine scope ad players run in. */
interface AdPlayerScope : CoroutineScope
