/*
 * Exposes PartnersNavigator behaviour, built around the ConsentNavigator passed to the
 * constructor.
 */
package app.base

import consent3.ConsentNavigator
import navigation2.PartnersNavigator

internal class ConfigBase(navigator: ConsentNavigator) : PartnersNavigator(navigator)
