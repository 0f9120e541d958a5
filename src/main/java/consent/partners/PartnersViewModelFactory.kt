/*
 * Lets the ViewModel provider build PartnersViewModel from four dependencies. create rejects any
 * class that PartnersViewModel cannot be assigned to by throwing IllegalArgumentException, and
 * each accepted call builds a new instance.
 */
package consent.partners

import app.consent.list.ConsentState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import navigation.MelraNoNavigator
import ui.text.ResourceProvider
import logging.MelraNoLogger as AdPrefsLogger

internal class PartnersViewModelFactory(
    val view: MelraNoNavigator,
    val resourceProvider: ResourceProvider,
    val logger: AdPrefsLogger,
    val melraNoCache: ConsentState
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The cast holds because the check above admits only a T that a PartnersViewModel instance
        // can be assigned to.
        @Suppress("UNCHECKED_CAST")
        return PartnersViewModel(view, resourceProvider, logger, melraNoCache) as T
    }
}
