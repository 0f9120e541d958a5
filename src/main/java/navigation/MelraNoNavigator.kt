package navigation

import consent3.ConsentNavigator
import navigation2.PartnersNavigator

/**
 * Adds no behaviour to PartnersNavigator; the navigator is passed through.
 */
internal class MelraNoNavigator(navigator: ConsentNavigator) :
    PartnersNavigator(navigator)
