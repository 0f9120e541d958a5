/*
 * Supplies a Completable that finishes at once, so dependents proceed without waiting.
 */
package consent6

import io.reactivex.Completable
import startup.Provider

internal class CompletableProvider : Provider {

    override fun get(): Completable = Completable.complete()
}
