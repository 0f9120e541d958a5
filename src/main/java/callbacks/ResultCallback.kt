/*
 * A single-method callback that takes any value, including null.
 */
package callbacks

/**
 * The target of consent.sync.DispatchConsumer's kind 0: handed each item it receives. Nothing in the tree makes one.
 */
interface ResultCallback {
    fun invoke(value: Any?)
}
