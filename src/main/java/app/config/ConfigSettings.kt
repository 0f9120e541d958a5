/*
 * Keeps the app's remote config in one preferences file: the primary config and its eTag, a second
 * config with its own eTag, and a sandbox id. On construction it starts building a Gson instance
 * on a dedicated max-priority thread, or in the default scope if that thread cannot be made. It
 * also drops a config saved while no stored version was recorded. Requests go through
 * RequestConfigBlock on the IO dispatcher with this object passed in. Reads go through lazily
 * created preference delegates, or through configFlow's chain of decrypting, blank-filtering and
 * deserializing flows.
 */
package app.config

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import androidx.core.content.edit
import app.storage2.getPreferences
import config.ConfigDto
import configlog.ConfigLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import coroutine.scope.CoroutineScopes
import sharedprefs.PreferenceFactory
import java.util.concurrent.Executors
import java.util.logging.Level
import config3.ConfigParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class ConfigSettings(context: Context) {

    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    internal val prefs: SharedPreferences = context.getPreferences("com.lorrafen.config.CONFIG_SETTINGS")

    val configStore: PreferenceFactory =
        PreferenceFactory(prefs, CoroutineScopes.ioScope)

    val mutex: Mutex = Mutex()

    /** Each newly saved config, for the flows that serve it. */
    internal val configUpdates = MutableSharedFlow<ConfigDto>(replay = 1)

    // Отдельный поток с максимальным приоритетом; если его не удалось создать, используется запасной скоуп
    internal val initJob: Deferred<Gson> = try {
        // The try covers only building the scope; async starts at once, so Gson is built in the
        // background from construction, and an exception inside gsonDef is kept in the Deferred
        // and thrown at await.
        CoroutineScope(
            Executors.newSingleThreadExecutor(MaxPriorityThreadFactory()).asCoroutineDispatcher()
                .also {
                    ConfigLogger.log(Level.INFO) { "MaxPriorityDispatcher initialized" }
                }
        )
    } catch (e: Exception) {
        ConfigLogger.log(Level.SEVERE, e) {
            "Chosen Default dispatcher, MaxPriorityDispatcher leads to: ${e.message}"
        }
        CoroutineScopes.defaultScope
    }.async { gsonDef() }

    /**
     * Runs after the property initializers above. For example, prefs holding "config" but no
     * "stored_config_version" lose "config" and get version 2; on the next start the key exists,
     * so the block is skipped.
     */
    init {
        if (!prefs.contains("stored_config_version")) {
            prefs.edit {
                if (prefs.contains("config")) {
                    ConfigLogger.log(Level.CONFIG) { "Unsupported config found: removing" }
                    remove("config")
                }
                putInt("stored_config_version", 2)
            }
        }
    }

    suspend fun requestConfig(
        config: String,
        eTag: String? = null,
        onFailure: (Throwable) -> Unit,
        encrypted: Boolean = true,
    ): ConfigUpdateResult = withContext(ioDispatcher) {
        RequestConfigBlock(
            configSettings = this@ConfigSettings,
            config = config,
            onFailure = onFailure,
            encrypted = encrypted,
            eTag = eTag,
        ).invoke()
    }

    /**
     * Сохранить [lanviTecConfig] в настройках.
     *
     * Возвращает `true`, если были изменения в конфиге. Иначе возвращает `false`.
     */
    @SuppressLint("ApplySharedPref")
    suspend fun saveLanviTecConfig(etag: String, lanviTecConfig: String): Boolean = withContext(ioDispatcher) {
        // The eTag is stored with apply on every call, even when the config text below turns out
        // unchanged.
        prefs.edit {
            putString("lanvitec_config_etag", etag)
        }
        val oldConfig = prefs.getString("config_lanvitec", "") ?: ""

        // A missing stored value reads as the empty string, so saving an empty config the first
        // time returns false. Only a real change is written, with commit, so the write finishes
        // before true is returned.
        if (lanviTecConfig != oldConfig) {
            prefs.edit(commit = true) {
                putString("config_lanvitec", lanviTecConfig)
            }
            true
        } else {
            false
        }
    }

    suspend fun getConfig(): ConfigDto? = withContext(ioDispatcher) {
        config
    }

    /** The eTag of the saved config, sent so that the server can answer not modified. */
    internal val eTag: String get() = prefs.getString("config_etag", "") ?: ""

    /** The sandbox id the game set (Config.setSourceTag). */
    internal val sandboxId: String? get() = prefs.getString("sandbox_id", null)

    /** The saved config, decrypted and read through [parser]; nothing while none is saved. */
    fun <T : Any> configFlow(parser: ConfigParser<T>): Flow<T> =
        DeserializingFlow(BlankFilterFlow(DecryptingFlow(flow { emit(prefs.getString("config", "") ?: "") })), this)
            .map { parser.parse(it) }

    // region Property Delegates for Primary Config
    private val primaryLazy = lazy { PrimaryLazyFactory(this) }

    /**
     * Holder for the delegated property, created once through primaryLazy, so configStore.field
     * runs only on the first read of config and lazy's default mode synchronizes that first
     * creation.
     */
    private class PrimaryLazyFactory(obj: ConfigSettings) {
        val config by obj.configStore.field("config", ConfigDtoSerializer())
    }

    internal val config get() = primaryLazy.value.config
    // endregion

    // region Property Delegates for Secondary Config
    private val secondaryLazy = lazy { SecondaryLazyFactory(this) }

    private class SecondaryLazyFactory(xcfg: ConfigSettings) {
        /**
         * Reads the same keys saveLanviTecConfig writes, so values stored there show up through
         * lanvitecEtag and lanvitecConfig.
         */
        val etagVersion by xcfg.configStore.field("lanvitec_config_etag")
        val lanviTecConfig
            by xcfg.configStore.field("config_lanvitec", XCfgDtoSerializer())
    }

    internal val lanvitecEtag get() = secondaryLazy.value.etagVersion

    internal val lanvitecConfig get() = secondaryLazy.value.lanviTecConfig
    // endregion
}
