/*
 * Accepts a region change and ignores it, doing nothing with it.
 */
package consent.sync

import applies.Region

object RegionChangeNoOp : (Region) -> Unit {
    override fun invoke(region: Region) {

    }
}
