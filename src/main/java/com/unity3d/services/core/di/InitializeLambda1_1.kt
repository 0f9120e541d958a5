/*
 * Supplies the application Context to the registry by returning whatever ClientProperties holds at
 * the moment each invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.services.core.properties.ClientProperties

import functions.NoArgFunction

internal object InitializeLambda1_1 : NoArgFunction<Context> {
    override fun invoke(): Context {
        return ClientProperties.getApplicationContext()
    }
}
