/*
 * Identity on Boolean; used as a filter, it passes only true values.
 */
package consent6

object StateIdentity : (Boolean) -> Boolean {

    override fun invoke(state: Boolean): Boolean =
        state
}
