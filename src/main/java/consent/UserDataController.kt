package consent

import device.memory.MemoryInfoProvider
import gy.b

/**
 * Hands a "delete my data" request of the consent screens to whoever deletes the data: the game,
 * once ConsentPlugin.SubscribeOnDeleteUserData has set [memoryInfoProvider]. Until then the
 * request completes at once, as with consent6.CompleteSource.
 */
class UserDataController {
    internal var memoryInfoProvider: MemoryInfoProvider = object : MemoryInfoProvider {
        override fun get(): b = hz.b().apply { onComplete() }
    }

    /** Asks for the deletion; the returned signal completes when the data is deleted. */
    fun deleteUserData(): b = memoryInfoProvider.get()
}
