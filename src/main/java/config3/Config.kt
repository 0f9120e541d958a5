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
import adid.Identification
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
import lifecycle.Lifecycle
import log.ConfigLog
import params.CompositeAnalyticsParams
import bratazo.LanviTecConfig
import provider.ConfigSchemaProvider
import query.ConfigQueryParams
import config.request.ConfigRequestManager
import request.DeviceInfoParams
import scope.ConfigScopes
import app.config.ConfigSettings
import app.config.ConfigUpdateResult
import app.config.InterModulePrefs
import util.toBooleanOrDefault
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

@OptIn(FlowPreview::class)
internal class Config(context: Context) : ConfigController, ConfigRepository {

    companion object : SingletonHolder<ConfigController, Context>(::Config)

    private val sessionManager by lazy { Lifecycle.getInstance() }

    private val identityProvider by lazy { Identification.getInstance() }
    private val connectionManager by lazy { ConnectionManager.instance(context) }
    private val lanviTecPrefs = InterModulePrefs(context)
    private val storage by lazy { ConfigSettings(context) }
    private val cacheStore by lazy { StorageFactory(context) }

    private val configService by lazy {
        val queryParams = ConfigQueryParams(
            CompositeAnalyticsParams(setOf(ConnectionAnalyticsParams(connectionManager)))
        )
        val deviceParams = DeviceInfoParams((DeviceModule.getInstance() as DeviceModuleImpl).deviceInfo)
        ConfigRequestManager(
            context,
            connectionManager,
            sessionManager.sessionTracker,
            storage,
            queryParams,
            identityProvider,
            deviceParams
        )
    }

    private val configEvents = MutableSharedFlow<Unit>()
    private val configEventsFlow: SharedFlow<Unit> = configEvents
    private val configRequestChannel = RequestTracker<Boolean>("Config request:")
    private val lanviTecRequestChannel = RequestTracker<Unit>("Lanvitec request:")

    private var provider: ConfigSchemaProvider? = null
    private var configUpdated = false
    private var identified = false

    val initJob: Job = ConfigScopes.configScope.launch {
        ConfigLog.config("\u0421onfig initialization started")
        withContext(Dispatchers.IO) { prepareRequestTrackers() }

        identityProvider.initCompletable.await()
        // Until this point, updateConfig throws, so no request runs before identification
        // completes.
        identified = true

        // Waits for the first session that reaches state 101
        sessionManager.sessionFlow.filter { it.state == 101 }.first()

        // This runs in requestScope so that the timeout below only stops the wait, not the
        // request.
        val firstConfigRequestJob = ConfigScopes.requestScope.launch {
            runCatching {
                ConfigLog.config("\u0421onfig initialization: request config")
                requestConfig(true)
            }.onFailure { error ->
                error.message?.let { message -> ConfigLog.config(message) }
            }
        }

        sessionManager.sessionTracker.stateFlow
            .onEach { state ->
                if (state == 101) {
                    // A new session clears the flag, which allows one non-forced update per
                    // session.
                    configUpdated = false
                    launchConfigUpdate(force = false, withRetry = true, silent = true)
                }
            }
            .launchIn(ConfigScopes.configScope)

        // The first emitted value is skipped, so only later changes to an available network
        // trigger an update.
        connectionManager.isNetworkAvailableFlow
            .drop(1)
            .filter { it }
            .onEach { launchConfigUpdate(force = false, withRetry = true, silent = true) }
            .launchIn(ConfigScopes.configScope)

        // If the first request takes longer than FIRST_CONFIG_REQUEST_TIMEOUT, this throws and
        // initJob ends exceptionally. The request itself keeps running because it was launched in
        // requestScope, not as a child of initJob.
        withTimeout(FIRST_CONFIG_REQUEST_TIMEOUT) { firstConfigRequestJob.join() }
        ConfigLog.config("\u0421onfig initialization finished")
    }

    override fun addListener(provider: ConfigSchemaProvider) {
        // Only the latest provider is kept. Each call replaces the previous one.
        this.provider = provider
    }

    override fun fetchDeserialized(configSchema: ConfigSchema): Flow<ConfigSchema> {
        return flow {
            // Emitting once up front lets collectors read the stored config right away. Each later
            // update event re-reads storage through flatMapMerge.
            emit(Unit)
            emitAll(configEventsFlow)
        }.flatMapMerge { storage.configFlow(configSchema) }
    }

    override fun setSourceTag(sourceTag: String?) {
        ConfigLog.info("SandboxId received: $sourceTag")

        storage.prefs.edit {
            putString("sandbox_id", sourceTag)
        }
    }

    override val stateFlow: SharedFlow<Unit>
        get() = configEventsFlow

    override fun fetchConfig(deserializer: ConfigDeserializer): Flow<LanviTecConfig> {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfig::class.java, deserializer)
            .create()
        return flow {
            emit(Unit)
            emitAll(configEventsFlow)
        }.flatMapMerge { cacheStore.lanviTecConfigFlow(gson) }
    }

    override fun setAbApplyFlow(abApplyFlow: Flow<Unit>) {
        ConfigScopes.requestScope.launch {
            // A 1 ms debounce merges bursts of apply signals into one forced update.
            abApplyFlow.debounce(1).collect {
                // join() also returns if init failed or timed out, so A/B updates still proceed
                // after a failed init.
                initJob.join()
                ConfigLog.fine("A/B apply detected: update config")
                launchConfigUpdate(force = true, withRetry = true, silent = false)
            }
        }
    }

    @Throws(IllegalStateException::class)
    override suspend fun requestConfig(force: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            updateConfig(force = force, withRetry = true)
        }
    }

    private suspend fun prepareRequestTrackers() {
        configRequestChannel.prepare()
        lanviTecRequestChannel.prepare()
    }

    private fun launchConfigUpdate(force: Boolean, withRetry: Boolean, silent: Boolean) {
        ConfigScopes.requestScope.launch {
            runCatching { updateConfig(force, withRetry) }
                .onFailure { error -> if (!silent) error.message?.let { ConfigLog.config(it) } }
        }
    }

    private suspend fun updateConfig(force: Boolean, withRetry: Boolean): Boolean {
        ConfigLog.fine("Request config update. force: $force, withRetry: $withRetry")

        // error() throws IllegalStateException, as declared on requestConfig. launchConfigUpdate
        // catches it and logs it only when silent is false.
        if (!sessionManager.sessionTracker.isActive) {
            error("Session is not active. Ignore")
        }

        if (!identified) {
            error("Identification is not finished. Ignore")
        }

        // Cancellation returns false instead of throwing.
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
                // 10_000 ms becomes 10 s. It is used only in the message.
                val interval = TimeUnit.MILLISECONDS.toSeconds(10_000L)
                error("Config request was send less than ${interval}s ago. Ignore")
            }
        }

        ConfigLog.info("Requesting config")
        return runCatching {
            val result = configService.request(provider, withRetry)
            configUpdated = true
            // configUpdated is set first, so collectors woken by this event see the session as
            // already updated. The event is emitted only when request() returns without throwing.
            configEvents.emit(Unit)
            // On a non-success result the stored config is used, so cross-promo settings are still
            // applied from the last saved state.
            val config = if (result is ConfigUpdateResult.Success) result.config else storage.readConfig()
            updateLanviTecConfig(config)
            result.isSuccessful()
        }.getOrElse { error ->
            ConfigLog.severe("Config update failed: ${error.message}")
            // The failure is logged and rethrown. configUpdated stays false, so a later non-forced
            // attempt in the same session is still allowed.
            throw error
        }
    }

    private suspend fun updateLanviTecConfig(config: ConfigDto?) {
        ConfigLog.fine("Request LanviTec config update")

        val lanviTecConfigDto = config?.adsConfig?.lanviTecConfig
        // Missing values default to true, so an absent cross-promo section leaves both flags
        // enabled.
        val enabled = toBooleanOrDefault(true, lanviTecConfigDto?.enabled)
        val mainPassEnabled = toBooleanOrDefault(true, lanviTecConfigDto?.mainPassEnabled)

        // This is written before the enabled check, so it is stored even when cross-promo is
        // disabled.
        lanviTecPrefs.mainPassEnabled = mainPassEnabled

        if (!enabled) {
            ConfigLog.config("LanviTec disabled in Ads config. Clear cache")

            // Disabling overwrites the cached cross-promo config with an empty key and an empty
            // JSON object.
            storage.saveLanviTecConfig("", "{}")
            return
        }

        if (!sessionManager.sessionTracker.isActive) {
            ConfigLog.config("Session is not active. Ignore")
            return
        }

        // This is not awaited, so updateConfig returns before the cross-promo request finishes.
        ConfigScopes.requestScope.launch {
            cacheStore.requestLanviTecConfig()
        }
    }
}
