/*
 * Holds a force-close config and logs each change through an observable delegate. It exposes a
 * read-only SharedFlow of Unit events backed by SharedEvents. SharedEvents also keeps an atomic
 * slot for a Job, and CloseCountdownCoroutine emits on its events.
 */
package app.ads.interstitial

import ads.coroutines.CoroutineScopes
import quaterex.AdLogger as ForceCloseLog
import app.interstitial.ForceCloseConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ForceCloseConfigHolder(initialConfig: ForceCloseConfig) {

    private val tag: String = "[${ForceCloseConfigHolder::class.java.simpleName}]"

    private val state: SharedEvents = SharedEvents()
    private val scope: CoroutineScope = CoroutineScopes.defaultScope

    private val configDelegate = ConfigObserver(initialConfig, this)
    private var config: ForceCloseConfig by configDelegate

    val flow: SharedFlow<Unit> = state.events.asSharedFlow()

    private class ConfigObserver(initialConfig: ForceCloseConfig, private val holder: ForceCloseConfigHolder) :
            ObservableProperty<ForceCloseConfig>(
        initialValue = initialConfig
    ) {
        override fun afterChange(property: KProperty<*>, oldValue: ForceCloseConfig, newValue: ForceCloseConfig) {
            // An equal new value is not logged, so reassigning the same config is silent.
            if (oldValue != newValue) {
                ForceCloseLog.instance.fine { "${holder.tag}: onConfigUpdated $newValue" }
            }
        }
    }

    inner class SharedEvents {
        val currentJob: AtomicReference<Job?> = AtomicReference()
        /**
         * Created with no replay and no buffer, so each emit suspends until current subscribers
         * take the value, and one made with no subscribers is lost.
         */
        val events: MutableSharedFlow<Unit> = MutableSharedFlow()
    }
}
