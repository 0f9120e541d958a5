/*
 * Single-method callback that takes any value, null included.
 */
package com.lorrafen.ads

/**
 * The target of com.lorrafen.ads.DispatchConsumer's kind 2: handed each item it receives. Nothing in the tree makes one.
 */
interface AdsInitCallback {
    fun invoke(value: Any?)
}
