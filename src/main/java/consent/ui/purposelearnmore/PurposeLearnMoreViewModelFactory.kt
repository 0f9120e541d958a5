/*
 * Supplies PurposeLearnMoreViewModel with the purpose, consent state, navigator and resource
 * provider that the factory holds. ViewModelProvider calls create when it has no stored instance
 * for the requested class.
 */
package consent.ui.purposelearnmore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.list.ConsentState
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import navigation.MelraNoNavigator
import ui.text.ResourceProvider

internal class PurposeLearnMoreViewModelFactory(
    private val purposeData: PurposeData,
    private val melraNoCache: ConsentState,
    private val dependency: MelraNoNavigator,
    private val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {

    /**
     * Accepts any requested class that PurposeLearnMoreViewModel can be assigned to, meaning the
     * class itself or one of its supertypes. Any other class throws IllegalArgumentException. The
     * cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java) -> {
                PurposeLearnMoreViewModel(
                    purposeData,
                    melraNoCache,
                    dependency,
                    resourceProvider
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
