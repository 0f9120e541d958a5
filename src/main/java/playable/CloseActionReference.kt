/*
 * Wraps the view model so that invoking this starts playback.
 */
package playable

internal class CloseActionReference(private val receiver: PlayableViewModel) : () -> Unit {
    override fun invoke() {
        receiver.startPlayback()
    }
}
