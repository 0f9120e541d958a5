/*
 * Takes a single untyped value, so any result type can be handed over without generics.
 */
package consent.sync

/**
 * The target of consent.sync.ProviderAction's kind 0: handed each item it receives. Nothing in the tree makes one.
 */
interface SyncResultCallback {
    fun invoke(value: Any?)
}
