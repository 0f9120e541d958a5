/*
 * Completes the repository's subject once its bundled config attempt has ended.
 */
package analytics.config

import io.reactivex.functions.Action

internal class CompleteRunnable(private val owner: EventInfoConfigRepository) : Action {

    override fun run() = owner.disposables.onComplete()
}
