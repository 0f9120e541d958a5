package app.consent.ui

import com.lorrafen.consent2.ui.consent.ConsentViewModel
import app.appupdate.AppUpdate

/**
 * A coroutine that handles the update starting in ConsentViewModel.
 */
internal class ConsentViewModelStartUpdateCoroutine(private val viewModel: ConsentViewModel) {
    /**
     * Starts the update.
     * Calls [ConsentViewModel.handleBack] if the update did not start.
     */
    suspend fun startUpdate() {
        // Reports whether the update flow actually launched through the view model's activity
        // result launcher.
        val isSuccess = AppUpdate.get().startUpdate(
            viewModel.activityResultLauncher
        )

        // When no update flow starts, the screen behaves as if the user pressed back, so it is not
        // left waiting.
        if (!isSuccess) {
            viewModel.handleBack()
        }
    }
}
