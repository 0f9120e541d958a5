/*
 * Builds a PlayableViewModel for the given context and campaign. It takes the tracker and the
 * cache data source from the shared LanviTecFacade controller and pairs that source with a
 * ConfigProvider for orientation.
 */
package playable

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bratazo.BaseLanviTecAd
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl as LanviTecControllerApiExt
import device.orientation.ConfigProvider
import ixlador.LanviTecFacade

internal class PlayableViewModelFactory(
    private val context: Context,
    private val campaign: BaseLanviTecAd<*>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val controller =
            (LanviTecFacade.FACTORY.getInstance() as LanviTecFacade).controller as LanviTecControllerApiExt
        val tracker = controller.statsTracker
        val repository = PlayableViewModelRepository(
            controller.eventDispatcher.dataSource,
            ConfigProvider(context),
        )

        return PlayableViewModel(
            campaign = campaign,
            repository = repository,
            tracker = tracker,
        ) as T
    }
}
