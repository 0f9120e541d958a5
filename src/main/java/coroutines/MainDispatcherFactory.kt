package coroutines

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Supplies the Main dispatcher; the loader tries only the factory with the highest loadPriority.
 */
interface MainDispatcherFactory {
    /**
     * Returns an instance of [MainCoroutineDispatcher].
     */
    fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher

    /**
     * Hint for the case this `Main` dispatcher fails to load.
     */
    fun hintOnError(): String?

    /**
     * Priority to use when multiple providers are available. The main dispatcher with the highest priority wins.
     */
    val loadPriority: Int
}
