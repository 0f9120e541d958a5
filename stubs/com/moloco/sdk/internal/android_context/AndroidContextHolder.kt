package com.moloco.sdk.internal.android_context

import android.content.Context

/** Stand-in for the Moloco SDK's holder of the application context, set when the SDK starts. */
object AndroidContextHolder {
    @Volatile
    var applicationContext: Context? = null

    /** The held context, else [fallback]'s application context (and it is held from then on). */
    fun context(fallback: Context?): Context =
        applicationContext ?: fallback?.applicationContext?.also { applicationContext = it }
            ?: error("The Moloco SDK has no context: initialize it first")
}

/** Stand-in for the Moloco SDK's application context accessor. */
fun ApplicationContext(): Context = AndroidContextHolder.context(null)
