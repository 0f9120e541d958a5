/*
 * Run as a coroutine body, it asks the playable to close by sending a close event through the view
 * model's event channel.
 */
package playable

import kotlinx.coroutines.CoroutineScope

internal class ClosePlayableCoroutine(
    private val viewModel: PlayableViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventChannel.send(PlayableEvent.CloseEvent)
    }
}
