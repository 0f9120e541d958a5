package app.meltezo

import app.bratazo.LanviTecAd as PromoData
import kotlinx.coroutines.flow.Flow
import yj.ValueHolder

/**
 * Component provider that also exposes a flow of wrapped [PromoData] values.
 */
internal interface ConfigProvider : ComponentProvider {

    /**
     * Each emission wraps one whole PromoData value in a ValueHolder.
     */
    val configFlow: Flow<ValueHolder<PromoData>>

}
