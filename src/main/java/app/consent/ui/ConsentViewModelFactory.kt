/*
 * Builds a ConsentViewModel from the component's navigators and consent services plus the given
 * analytics dependencies, for use through ViewModelProvider.
 */
package app.consent.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.list.ConsentState
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import consent.ConsentAnalyticsBase as ConsentDependencies
import consent6.ConsentManager2 as ConsentComponent

/**
 * Provides a factory for creating ConsentViewModel.
 */
internal class ConsentViewModelFactory(
    private val consent: ConsentComponent,
    private val dependencies: ConsentDependencies,
    private val melraNoCache: ConsentState
) : ViewModelProvider.Factory {
    /**
     * Any class that ConsentViewModel is assignable to, ViewModel included, gets a
     * ConsentViewModel, and any other class throws IllegalArgumentException. That check is what
     * makes the unchecked cast to T hold.
     */
    @Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(ConsentViewModel::class.java) -> ConsentViewModel(
            navigator = consent.consentNavigator,
            router = consent.navigatorHolder,
            consentManager = consent.services.consentFlow,
            resourceProvider = consent.services.deviceInfo,
            eventTracker = dependencies,
        )

        else -> throw IllegalArgumentException("Unknown ViewModel class")
    } as T
}
