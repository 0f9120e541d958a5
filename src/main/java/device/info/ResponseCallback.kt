/*
 * Single-method callback that receives one untyped item, which may be null.
 */
package device.info

/**
 * The target of consent.sync.ProviderAction's kind 1: handed each item it receives. Nothing in the tree makes one.
 */
interface ResponseCallback {
    fun invoke(value: Any?)
}
