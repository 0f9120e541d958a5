/*
 * Process-wide holder, created once from a Context and read through getInstance. Only the settings
 * store is built here; lifecycle and consent come from their own singletons on every call.
 */
package core

import android.content.Context
import app.lifecycle.di.Lifecycle2
import app.lifecycle.di.LifecycleComponent
import app.storage2.getPreferences
import consent.ConsentModule
import preferences.StorageProvider
import util.coroutine.LazyValue2

/**
 * The SDK's core modules as the ads reach them: the lifecycle module, the ads' settings file and
 * the consent module. The module start makes it (getOrCreate) before the ads manager reads it.
 */
internal class CoreModule(context: Context) {

    /**
     * The store is built once per instance, so every caller of settings() shares the same
     * preferences-backed store.
     */
    private val settings = StorageProvider(context.getPreferences("com.lorrafen.ADS_IN_APP"))

    fun lifecycle(): Lifecycle2 = LifecycleComponent.get()

    fun settings(): StorageProvider = settings

    fun consent(): ConsentModule = ConsentModule.getInstance()

    companion object : LazyValue2<CoreModule, Context>(::CoreModule) {
        // Returns the instance made by getOrCreate, so the module start has to run before any call
        // here.
        fun getInstance(): CoreModule = requireValue()
    }
}
