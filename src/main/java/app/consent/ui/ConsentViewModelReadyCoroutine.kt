package app.consent.ui

import com.lorrafen.consent2.ui.consent.ConsentViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A coroutine that waits for the ConsentViewModel to be ready to finish.
 */
internal class ConsentViewModelReadyCoroutine(private val viewModel: ConsentViewModel) {
    /**
     * Subscribes to the navigator's finished channel.
     * Calls [ConsentViewModel.resetState] on each emission.
     */
    suspend fun subscribeToIsReadyToFinish() {
        // receiveAsFlow lets each value be taken by one collector only, and collect suspends until
        // the channel closes or the coroutine is cancelled.
        viewModel.navigator.finishedChannel
            .receiveAsFlow()
            .collect(ReadyToFinishCollector(viewModel))
    }

    internal class ReadyToFinishCollector(private val viewModel: ConsentViewModel) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The emitted value carries nothing; only the arrival of each signal matters.
            viewModel.resetState()
        }
    }
}
