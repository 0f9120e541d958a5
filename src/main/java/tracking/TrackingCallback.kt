/*
 * Declares one untyped entry point, so each implementer must cast the item itself.
 */
package tracking

/**
 * The target of consent.sync.DispatchConsumer's kind 1: handed each item it receives. Nothing in the tree makes one.
 */
interface TrackingCallback {
    fun invoke(value: Any?)
}
