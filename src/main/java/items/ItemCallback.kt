/*
 * A single untyped callback; implementers must cast value themselves.
 */
package items

/**
 * The target of consent.sync.ProviderAction's kind 3: handed each item it receives. Nothing in the tree makes one.
 */
interface ItemCallback {
    fun invoke(value: Any?)
}
