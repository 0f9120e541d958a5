/*
 * Extends the base stability API with a single disk-usage query returning a DiskUsage value.
 */
package stability

import app.stability2.StabilityApi
import disk.DiskUsage

/**
 * The stability module as the Unity plug-in reaches it: thread count and the data partition's
 * disk figures, read fresh on each call. Created once by the start-up provider
 * (`app.stability2.StabilityImpl.FACTORY`).
 */
interface Stability : StabilityApi {

    fun getDiskUsage(): DiskUsage
}
