/*
 * The item arrives as Any?, so implementers cast it themselves.
 */
package updates

/**
 * The target of consent.sync.ForwardingConsumer's kind 1: handed each item it receives. Nothing in the tree makes one.
 */
interface UpdateCallback {
    fun invoke(value: Any?)
}
