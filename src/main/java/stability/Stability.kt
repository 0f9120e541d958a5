package stability

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.stability2.StabilityApi
import disk.DiskUsage
import util.coroutine.LazyValue2

/**
 * The stability module as the Unity plug-in reaches it: thread count and the data partition's
 * disk figures, read fresh on each call. Created once by the start-up provider.
 */
interface Stability : StabilityApi {

    fun getDiskUsage(): DiskUsage

    companion object {
        val FACTORY = StabilityFactory { context: Context -> DeviceStability(context.applicationContext) }
    }

    class StabilityFactory(creator: (Context) -> Stability) : LazyValue2<Stability, Context>(creator) {
        fun getInstance(): Stability = requireValue()
    }

    /** Reads the device's own figures. */
    private class DeviceStability(val context: Context) : Stability {
        override val activeThreadCount: Int
            get() = Thread.activeCount()

        override fun getDiskUsage(): DiskUsage {
            val stat = StatFs(Environment.getDataDirectory().absolutePath)
            return DiskUsage(availableBytes = stat.availableBytes, totalBytes = stat.totalBytes)
        }
    }
}
