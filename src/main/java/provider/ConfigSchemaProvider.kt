/*
 * A fun interface, so any lambda returning AbTestGroups can implement it.
 */
package provider

import n1.AbTestGroups

/** The source of the A/B test groups that config requests send (the A/B test module). */
fun interface ConfigSchemaProvider {
    fun getAbTestGroups(): AbTestGroups
}
