package com.unity3d.services.core.configuration

/** Stand-in for the Unity Ads SDK's ConfigurationReader (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface ConfigurationReader
