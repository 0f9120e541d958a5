package consent6

import gy.b as Completable
import device.memory.MemoryInfoProvider

/**
 * get completes immediately, so anything awaiting it proceeds at once.
 */
internal class CompleteSource : MemoryInfoProvider {

    override fun get(): Completable = hz.b().apply { onComplete() }
}
