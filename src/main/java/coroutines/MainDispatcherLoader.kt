/*
 * Builds the main coroutine dispatcher once, when the object is first used. The settings holder is
 * touched first. The fast-loader system property is read, and a SecurityException while reading it
 * counts as an absent property. The factory list is fixed to one bundled factory, and the factory
 * with the highest loadPriority creates the dispatcher from the full list.
 */
package coroutines

import coroutines.core.MainCoroutineDispatcher
import coroutines.dispatchers.BundledMainDispatcherFactory
import java.util.ServiceConfigurationError

object MainDispatcherLoader {

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        // Reading the field runs the settings holder's static initializer
        SyncSettings.value
        val fastServiceLoaderProperty = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        // The parsed flag is not used; the bundled factory is always loaded
        if (fastServiceLoaderProperty != null) {
            fastServiceLoaderProperty.toBoolean()
        }
        val iterator = try {
            // A failure while building the factory list is rethrown as ServiceConfigurationError,
            // with the original exception as its cause.
            arrayOf<MainDispatcherFactory>(BundledMainDispatcherFactory()).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val factories = iterator.asSequence().toList()

        // maxByOrNull returns null only for an empty list, which leads to the
        // IllegalStateException below. If createDispatcher throws, that same exception is
        // rethrown.
        return factories.maxByOrNull(MainDispatcherFactory::loadPriority)?.let { factory ->
            try {
                factory.createDispatcher(factories)
            } catch (e: Throwable) {
                factory.hintOnError()
                throw e
            }
        } ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
