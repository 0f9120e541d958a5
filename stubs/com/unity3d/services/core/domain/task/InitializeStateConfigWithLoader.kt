package com.unity3d.services.core.domain.task

/** Stand-in for the Unity Ads SDK's InitializeStateConfigWithLoader (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface InitializeStateConfigWithLoader
