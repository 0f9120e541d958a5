package com.unity3d.services.core.di

import kotlin.reflect.KClass

/** Stand-in for the Unity Ads SDK's service key: a name (often empty) and the service's class. */
data class ServiceKey(val named: String = "", val instanceClass: KClass<*>)
