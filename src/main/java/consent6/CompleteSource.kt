package consent6

import io.reactivex.Completable
import device.memory.MemoryInfoProvider

/**
 * memoryInfo completes immediately, so anything awaiting it proceeds at once.
 */
class CompleteSource : MemoryInfoProvider {

    override val memoryInfo: Completable
        get() = Completable.complete()
}
