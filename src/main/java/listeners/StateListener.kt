/*
 * One untyped callback; implementers must cast value to the type they expect.
 */
package listeners

/**
 * The target of consent.sync.ProviderAction's kind 2: handed each item it receives. Nothing in the tree makes one.
 */
interface StateListener {
    fun invoke(value: Any?)
}
