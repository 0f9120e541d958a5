/*
 * One untyped method, so an item of any type can pass through without generics.
 */
package consent.sync

/**
 * The target of consent.sync.ForwardingConsumer's kind 0: handed each item it receives. Nothing in the tree makes one.
 */
interface SyncCallback {
    fun invoke(value: Any?)
}
