/*
 * Invoking it pushes Unit onto the factory component's finishedChannel.
 */
package app.consent.ui

internal class FinishUpdateCallback(private val factory: ConsentFragmentFactory) : () -> Unit {
    override operator fun invoke() {
        factory.consent.finishedChannel.onNext(Unit)
    }
}
