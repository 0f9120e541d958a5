package melrano.purposes

import navigation.MelraNoNavigator
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner as Owner
import app.consent.list.ConsentState
import consent6.ConsentManager
import consent.lat.LatProviderImpl as LatProvider
import logging.MelraNoLogger
import navigation2.MelraNoOpenMode
import ui.text.ResourceProvider

/**
 * Builds MelraNoViewModel with a SavedStateHandle tied to owner. No default arguments are passed,
 * so the handle starts without the stored vendor list version.
 */
internal class MelraNoViewModelFactory(
    owner: Owner,
    private val consentManager: ConsentManager,
    private val latProvider: LatProvider,
    private val navigator: MelraNoNavigator,
    private val resourceProvider: ResourceProvider,
    private val logger: MelraNoLogger,
    private val melraNoCache: ConsentState,
    private val melraNoOpenMode: MelraNoOpenMode
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Only MelraNoViewModel and its supertypes are supported. The unchecked cast is valid
        // because the class check has just passed.
        return if (modelClass.isAssignableFrom(MelraNoViewModel::class.java)) {
            MelraNoViewModel(
                consentManager,
                latProvider,
                navigator,
                resourceProvider,
                logger,
                handle,
                melraNoCache,
                melraNoOpenMode
            ) as T
        } else {
            // Any other requested ViewModel class fails at once instead of returning a wrong
            // instance.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
