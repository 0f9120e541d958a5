/*
 * Single-method callback that receives one untyped item, which may be null.
 */
package ets

/**
 * The target of consent.sync.ProviderAction's kinds above 3: handed each item it receives. Nothing in the tree makes one.
 */
interface EtsEventCallback {
    fun invoke(value: Any?)
}
