package com.unity3d.services.core.properties

import android.content.Context

/** Stand-in for the Unity Ads SDK's client properties: the application context the SDK was started with. */
object ClientProperties {
    private var applicationContext: Context? = null

    @JvmStatic
    fun setApplicationContext(context: Context) {
        applicationContext = context.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context = applicationContext ?: error("Unity Ads is not initialized")
}
