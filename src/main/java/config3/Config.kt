/*
 * Loads and caches remote configuration behind a single controller: it requests config through a
 * request manager, keeps the result in settings, and emits a change event that readers turn into
 * parsed config flows. The init job cancels the request trackers, waits for identification
 * (bounded by the default timeout) and for a session in state 101. It then starts a forced first
 * request and subscribes to session states and connectivity, which trigger further retried,
 * silent, non-forced updates. Every update first passes guard checks and then refreshes the
 * cross-promo config from the new result or the stored config.
 */
package config3

import analytics2.ConnectionAnalyticsParams
import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.google.gson.GsonBuilder
import connection.ConnectionManager
import device.DeviceModule
import device.DeviceModuleImpl
import lanvitec.selection.SingletonHolder
import config.ConfigDto
import adid.IdentificationHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import app.lifecycle.di.LifecycleComponent
import log.ConfigLog
import params.CompositeAnalyticsParams
import bratazo.LanviTecConfigDto
import provider.ConfigSchemaProvider
import query.ConfigQueryParams
import config.request.ConfigRequestManager
import config.request.ConfigRepositoryHolder
import scope.ConfigScopes
import app.config.ConfigSettings
import app.config.ConfigUpdateResult
import app.config.InterModulePrefs
import util.toBooleanOrDefault
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

@OptIn(FlowPreview::class)
internal class Config(context: Context) : ConfigController, ConfigRepository {

    /**
     * The companion is a SingletonHolder given the Config constructor reference.
     */
    companion object : SingletonHolder<ConfigController, Context>(::Config)

    private val sessionManager by lazy { LifecycleComponent.get() }

    private val identityProvider by lazy { IdentificationHub.getInstance() }
    private val connectionManager by lazy { ConnectionManager.getOrCreate(context) }
    private val lanviTecPrefs = InterModulePrefs(context)
    private val storage by lazy { ConfigSettings(context) }
    /** The settings store under the name the cross-promo flow reads. */
    internal val settings: ConfigSettings get() = storage

    /**
     * Built lazily, so the request manager is created the first time an update reads
     * lastRequestTime or sends a request, not when Config is constructed.
     */
    private val configService by lazy {
        val queryParams = ConfigQueryParams(
            CompositeAnalyticsParams(setOf(ConnectionAnalyticsParams(connectionManager)))
        )
        val deviceParams = ConfigRepositoryHolder((DeviceModule.getInstance() as DeviceModuleImpl).deviceInfo)
        ConfigRequestManager(
            context,
            connectionManager,
            sessionManager.diApplicationTracker,
            storage,
            queryParams,
            identityProvider,
            deviceParams
        )
    }

    /**
     * With no replay and no buffer, a collector that subscribes after an emit misses it, and emit
     * suspends until current subscribers take the value; fetchConfig makes up for the missed value
     * by emitting once itself.
     */
    private val configEvents = MutableSharedFlow<Unit>()
    private val configEventsFlow: SharedFlow<Unit> = configEvents
    private val configRequestChannel = ConfigRequest<Boolean>("Config request:")
    private val lanviTecRequestChannel = ConfigRequest<Unit>("Lanvitec request:")

    /**
     * Stays null until addListener runs, and requests made before then are sent with a null
     * provider.
     */
    private var provider: ConfigSchemaProvider? = null
    /**
     * Set after each request call and cleared when the session tracker reports 101, so only one
     * non-forced update runs in between.
     */
    private var configUpdated = false
    /**
     * Becomes true once the ad-id wait ends, whether it succeeded, failed or timed out; before
     * that every update throws.
     */
    private var identified = false

    /**
     * Starts in configScope as soon as Config is constructed; observeState joins it before each
     * forced update.
     */
    val initJob: Job = ConfigScopes.configScope.launch {
        ConfigLog.config("\u0421onfig initialization started")
        withContext(Dispatchers.IO) { prepareRequestTrackers() }

        // Identification is complete once the advertising id is known (or failed), waited for at most the default timeout.
        withTimeoutOrNull(ConfigDefaults.timeout) { runCatching { identityProvider.adIdInfo.await() } }
        // Reached even on timeout or failure, because withTimeoutOrNull returns null and
        // runCatching absorbs an await error.
        identified = true

        // Waits for the first session that reaches state 101
        sessionManager.sessionFlow.filter { it.state == 101 }.first()

        // Forced, so it skips the once-per-session and 10-second checks; any failure, guard errors
        // included, is only logged by message.
        val firstConfigRequestJob = ConfigScopes.requestScope.launch {
            runCatching {
                ConfigLog.config("\u0421onfig initialization: request config")
                updateConfig(true)
            }.onFailure { error ->
                error.message?.let { message -> ConfigLog.config(message) }
            }
        }

        sessionManager.diApplicationTracker.observeStates()
            .onEach { state ->
                if (state == 101) {
                    // Clearing the flag before launching lets the non-forced update pass the
                    // once-per-session guard.
                    configUpdated = false
                    launchConfigUpdate(force = false, withRetry = true, silent = true)
                }
            }
            .launchIn(ConfigScopes.configScope)

        // drop(1) skips the first value and filter keeps only true, so availability values true,
        // false, true launch exactly one update.
        connectionManager.availability
            .drop(1)
            .filter { it }
            .onEach { launchConfigUpdate(force = false, withRetry = true, silent = true) }
            .launchIn(ConfigScopes.configScope)

        // If the first request takes longer than the default timeout, this throws and
        // initJob ends exceptionally. The request itself keeps running because it was launched in
        // requestScope, not as a child of initJob.
        withTimeout(ConfigDefaults.timeout) { firstConfigRequestJob.join() }
        ConfigLog.config("\u0421onfig initialization finished")
    }

    override fun addListener(provider: ConfigSchemaProvider) {
        this.provider = provider
    }

    /**
     * The leading emit reads the stored config once right away and each config event reads it
     * again; flatMapMerge does not cancel earlier inner flows when a new event arrives.
     */
    override fun <T : Any> fetchConfig(configParser: ConfigParser<T>): Flow<T> {
        return flow {
            emit(Unit)
            emitAll(configEventsFlow)
        }.flatMapMerge { storage.configFlow(configParser) }
    }

    /**
     * SharedPreferences treats putString with a null value as removing the key, so a null tag
     * clears sandbox_id.
     */
    override fun setSourceTag(sourceTag: String?) {
        ConfigLog.info("SandboxId received: $sourceTag")

        storage.prefs.edit {
            putString("sandbox_id", sourceTag)
        }
    }

    override val stateFlow: SharedFlow<Unit>
        get() = configEventsFlow

    /**
     * Gson gets InvalidTypeParserFactory as a type adapter factory plus the given deserializer for
     * LanviTecConfigDto, and LanviTecConfigFlow is invoked with this instance and that Gson.
     */
    override fun fetchDeserialized(deserializer: ConfigDeserializer): Flow<LanviTecConfigDto> {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfigDto::class.java, deserializer)
            .create()
        // The saved cross-promo config follows its preference, which the cross-promo request writes
        // after the config event.
        return LanviTecConfigFlow(this, gson)()
    }

    override fun observeState(abApplyFlow: Flow<Unit>) {
        ConfigScopes.requestScope.launch {
            // debounce(1) waits 1 ms, so signals less than 1 ms apart collapse to the last one;
            // join returns however initJob ended, including its timeout failure.
            abApplyFlow.debounce(1).collect {
                initJob.join()
                ConfigLog.fine("A/B apply detected: update config")
                launchConfigUpdate(force = true, withRetry = true, silent = false)
            }
        }
    }

    /**
     * Always retries and runs on Dispatchers.IO; the guard failures come from error(), which
     * throws IllegalStateException.
     */
    @Throws(IllegalStateException::class)
    override suspend fun updateConfig(force: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            updateConfig(force = force, withRetry = true)
        }
    }

    private suspend fun prepareRequestTrackers() {
        configRequestChannel.cancel()
        lanviTecRequestChannel.cancel()
    }

    private fun launchConfigUpdate(force: Boolean, withRetry: Boolean, silent: Boolean) {
        ConfigScopes.requestScope.launch {
            runCatching { updateConfig(force, withRetry) }
                .onFailure { error -> if (!silent) error.message?.let { ConfigLog.config(it) } }
        }
    }

    /**
     * Guards run in this order: active session, finished identification, live coroutine, then
     * (unless forced) once-per-session and spacing; only cancellation returns false instead of
     * throwing.
     */
    private suspend fun updateConfig(force: Boolean, withRetry: Boolean): Boolean {
        ConfigLog.fine("Request config update. force: $force, withRetry: $withRetry")

        if (!sessionManager.diApplicationTracker.isActive()) {
            error("Session is not active. Ignore")
        }

        if (!identified) {
            error("Identification is not finished. Ignore")
        }

        if (!coroutineContext.isActive) {
            ConfigLog.config("Config coroutine cancelled. Ignore")
            return false
        }

        if (!force) {
            if (configUpdated) {
                error("Config already was updated on this session. Ignore")
            }

            // Minimal interval between two non-forced requests, 10 seconds
            if (SystemClock.elapsedRealtime() - configService.lastRequestTime < 10_000L) {
                val interval = TimeUnit.MILLISECONDS.toSeconds(10_000L)
                error("Config request was send less than ${interval}s ago. Ignore")
            }
        }

        ConfigLog.info("Requesting config")
        // The flag and the event are set even when the result is not Success, in which case the
        // stored config feeds the cross-promo refresh; true is returned only for Success.
        return runCatching {
            val result = configService.request(provider, withRetry)
            configUpdated = true
            configEvents.emit(Unit)
            val config = if (result is ConfigUpdateResult.Success) result.newConfig else storage.getConfig()
            updateLanviTecConfig(config)
            result is ConfigUpdateResult.Success
        }.getOrElse { error ->
            ConfigLog.severe("Config update failed: ${error.message}")
            // Any failure is logged as severe and rethrown, whether it comes from the request, the
            // emit or the cross-promo refresh.
            throw error
        }
    }

    private suspend fun updateLanviTecConfig(config: ConfigDto?) {
        ConfigLog.fine("Request LanviTec config update")

        val lanviTecConfigDto = config?.ads?.lanviTecAdsConfig
        // Both flags default to true when the config, its ads section or the field is missing.
        val enabled = toBooleanOrDefault(true, lanviTecConfigDto?.isEnabled)
        val mainPassEnabled = toBooleanOrDefault(true, lanviTecConfigDto?.mainPassEnabled)

        // Written before the enabled check, so the main-pass flag is saved even when cross-promo
        // is disabled.
        lanviTecPrefs.mainPassEnabled = mainPassEnabled

        if (!enabled) {
            ConfigLog.config("LanviTec disabled in Ads config. Clear cache")

            // Overwrites the saved cross-promo config with an empty JSON object.
            storage.saveLanviTecConfig("", "{}")
            return
        }

        if (!sessionManager.diApplicationTracker.isActive()) {
            ConfigLog.config("Session is not active. Ignore")
            return
        }

        // Launched without waiting, so updateConfig returns before the cross-promo request
        // finishes.
        ConfigScopes.requestScope.launch {
            configService.requestLanviTecConfig(provider)
        }
    }
}
