package stability

import android.content.Context
import app.stability2.StabilityApi
import app.stability2.StabilityImpl
import disk.DiskUsage
import util.coroutine.LazyValue2

/**
 * The stability module as the Unity plug-in reaches it: thread count and the data partition's
 * disk figures, read fresh on each call. Created once by the start-up provider.
 */
interface Stability : StabilityApi {

    fun getDiskUsage(): DiskUsage

    companion object {
        val FACTORY = StabilityFactory { context: Context -> StabilityImpl(context.applicationContext) }
    }

    class StabilityFactory(creator: (Context) -> Stability) : LazyValue2<Stability, Context>(creator) {
        fun getInstance(): Stability = requireValue()
    }
}
