/*
 * Single-method callback that receives one untyped item, which may be null.
 */
package effects

/**
 * The target of com.lorrafen.ads.DispatchConsumer's kind 3: handed each item it receives. Nothing in the tree makes one.
 */
interface EffectHandler {
    fun invoke(value: Any?)
}
