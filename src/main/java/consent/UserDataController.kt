/*
 * Sends each deletion request to whichever provider [memoryInfoProvider] holds at that moment, so
 * swapping the field redirects every later request.
 */
package consent

import consent6.CompleteSource
import device.memory.MemoryInfoProvider
import gy.b

/**
 * Hands a "delete my data" request of the consent screens to whoever deletes the data: the game,
 * once ConsentPlugin.SubscribeOnDeleteUserData has set [memoryInfoProvider]. Until then the
 * request completes at once (consent6.CompleteSource).
 */
class UserDataController {
    /**
     * The field is read on every call and never captured, so a replacement takes effect from the
     * next request on.
     */
    internal var memoryInfoProvider: MemoryInfoProvider = CompleteSource()

    /** Asks for the deletion; the returned signal completes when the data is deleted. */
    fun deleteUserData(): b = memoryInfoProvider.get()
}
