/*
 * Single-method callback that receives one untyped item, which may be null.
 */
package events

/**
 * The target of consent.sync.DispatchConsumer's kind 4: handed each item it receives. Nothing in the tree makes one.
 */
interface EventCallback {
    fun invoke(value: Any?)
}
