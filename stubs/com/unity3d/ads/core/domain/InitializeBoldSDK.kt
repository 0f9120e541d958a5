package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's initialization use case. */
interface InitializeBoldSDK {
    operator fun invoke(gameId: String)
}
