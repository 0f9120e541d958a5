/*
 * Builds BrowserViewModel with the URL, title, navigator and resource provider passed in by the
 * fragment. Any other requested class throws IllegalArgumentException.
 */
package browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import navigation2.Navigable
import ui.text.ResourceProvider

internal class BrowserViewModelFactory(
    private val url: String,
    private val title: String,
    private val navigator: Navigable,
    private val resourceProvider: ResourceProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because the requested class is assignable from
        // BrowserViewModel.
        if (modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            return BrowserViewModel(
                url,
                title,
                navigator,
                resourceProvider
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
