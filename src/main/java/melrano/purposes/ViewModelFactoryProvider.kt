package melrano.purposes

import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the [ViewModelProvider.Factory] created by the fragment's factory producer.
 */
internal class ViewModelFactoryProvider(private val fragment: MelraNoFragment) : () -> ViewModelProvider.Factory {
    /**
     * The producer is read on each call, so whatever factory producer the fragment holds at that
     * moment is used.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.factoryProducer(fragment)
}
