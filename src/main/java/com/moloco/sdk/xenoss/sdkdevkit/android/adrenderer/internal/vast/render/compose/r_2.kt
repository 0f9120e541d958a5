/*
 * Declares a one-method sink that receives each dispatched item, which may be null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

/**
 * The target of consent.sync.DispatchConsumer's kinds above 4: handed each item it receives. Nothing in the tree makes one.
 */
interface r_2 {
    fun invoke(value: Any?)
}
