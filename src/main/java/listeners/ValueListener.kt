/*
 * One untyped callback; implementers must cast value to the type they expect.
 */
package listeners

/**
 * The target of consent.sync.ForwardingConsumer's kinds above 1: handed each item it receives. Nothing in the tree makes one.
 */
interface ValueListener {
    fun invoke(value: Any?)
}
