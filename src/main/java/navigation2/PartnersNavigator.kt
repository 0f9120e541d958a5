/*
 * A navigation action that goes back through ConsentNavigator; subclasses cannot override
 * navigate.
 */
package navigation2

import consent3.ConsentNavigator

internal open class PartnersNavigator(
    protected val navigator: ConsentNavigator
) : Navigable {

    final override fun navigate() {
        navigator.goBack()
    }
}
