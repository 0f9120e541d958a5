/*
 * A single-method functional interface, so a lambda can serve as a navigation action.
 */
package navigation2

fun interface Navigable {

    fun navigate()

}
