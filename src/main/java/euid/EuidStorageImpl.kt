/*
 * Keeps the euid in IdentitySettings, reading it directly and writing only a non-empty value that
 * differs from the stored one, then logging the change.
 */
package euid

import app.identity.IdentitySettings
import identitylog.Loggers

internal class EuidStorageImpl(
    internal val settings: IdentitySettings
) : EuidStorage {

    override var euid: String
        get() = settings.euid.get()
        set(value) {
            if (value.isEmpty()) {
                return
            }

            // The lock makes compare-and-set one step, so concurrent writers of one value log it
            // once.
            synchronized(this) {
                if (value != settings.euid.get()) {
                    settings.euid.set(value)
                    Loggers.EUID.riseEvent("[EUID] euid updated, value = $value")
                }
            }
        }
}
