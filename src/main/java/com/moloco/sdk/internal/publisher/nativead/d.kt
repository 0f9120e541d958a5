/*
 * A one-method interface whose invoke takes nothing and returns any object.
 */
package com.moloco.sdk.internal.publisher.nativead

/**
 * The target of app.consent5.LazyBinding5's kind 0: makes the view model store owner. Nothing in the tree makes one.
 */
interface d {
    fun invoke(): Any
}
