/*
 * A (Region) -> Unit function that discards the region it receives.
 */
package consent6

import applies.Region

object RegionConsumer : (Region) -> Unit {

    override fun invoke(region: Region) {}
}
