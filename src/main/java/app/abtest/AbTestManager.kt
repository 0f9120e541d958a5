/*
 * Keeps an in-memory map of A/B test groups, seeded from preferences and replaced by each
 * non-empty remote config, and persists it through storage on every change. Analytics events from
 * the config wait in a pending list until a session update allows sending. Reads and changes of
 * the map and list happen while holding the manager's monitor, because the collectors run in the
 * module scope.
 */
package app.abtest

import analytics.Analytics
import android.content.Context
import com.lorrafen.analytics.event.AnalyticsEvent as Event
import config.AbTestConfigDeserializer
import config.AbTestEvent
import core.Factory
import java.util.logging.Level
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import lifecycle.Lifecycle
import app.abtest2.AbTestLog
import n1.AbTestGroups
import provider.ConfigSchemaProvider
import remoteconfig.RemoteConfig
import scope.AbTestScopes
import abtest.storage.AbTestStorage
import state.AbTestState
import tracking.AbGroupsTracker

/**
 * Main functions:
 * 1. Stores active AbTest groups.
 * 2. Replaces them with the groups of every new AbTest config.
 * 3. Sends the AbTest events of the config when a session starts.
 */
class AbTestManager(context: Context) : AbTestApi {

    companion object : Factory<AbTestManager, Context>(::AbTestManager)

    private val storage = AbTestStorage(context)
    private val abGroups = mutableMapOf<String, String>()
    private val events = mutableListOf<AbTestEvent>()
    /**
     * Gates sending: it is set when a session update with state 101 arrives and reset after a
     * send, so a config arriving later waits for the next such session update.
     */
    private var ready = false

    /** The groups that each config request carries (the config module's listener). */
    val config = ConfigSchemaProvider { synchronized(this) { AbTestGroups(abGroups.toMap()) } }

    override val state = AbTestState(storage.observeGroups())
    override val configUpdates: SharedFlow<Unit>
        get() = updates.asSharedFlow()
    /**
     * Emitters never suspend: with no replay and 128 extra slots that drop the oldest value,
     * tryEmit always succeeds, and values emitted while nothing collects are lost.
     */
    private val updates = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        val groupsTracker = AbGroupsTracker(storage)

        // Read stored state from local storage
        storage.prefs.let {
            // Decodes only when the key exists; a null stored string falls back to "{}".
            if (it.contains("current_ab_groups")) {
                val abGroupsStored = it.getString("current_ab_groups", "{}") ?: "{}"
                abGroups.putAll(storage.codec.decode(abGroupsStored))
            }
        }

        // Forwards every change in the stored groups to the tracker for as long as the module
        // scope runs.
        storage.observeGroups()
            .onEach { groupsTracker.onAbGroupsChanged(it) }
            .launchIn(AbTestScopes.moduleScope)

        // Replace active groups and pending events with every non-empty config
        RemoteConfig.getInstance()
            .observe(AbTestConfigDeserializer())
            .filter { it.tests.isNotEmpty() }
            .onEach { config ->
                synchronized(this) {
                    // Clearing first means a test missing from the new config loses its group,
                    // even one added by applyAbGroup. Example: {a=x, b=y} followed by a config
                    // with only a→z leaves {a=z}.
                    abGroups.clear()
                    events.clear()
                    log("AbTest config loaded: $config")
                    config.tests.forEach {
                        abGroups[it.key] = it.value.group
                        // Events are appended across tests: two tests carrying 2 and 1 events
                        // leave 3 pending events.
                        events += it.value.events
                    }
                    storage.save(abGroups)
                    // The lock is already held here; sendPendingEvents also locks this instance,
                    // and the re-entrant monitor lets it proceed.
                    sendPendingEvents()
                }
            }.launchIn(AbTestScopes.moduleScope)

        // Only session updates whose state equals 101 mark the manager ready and flush the pending
        // events.
        Lifecycle.getInstance().sessionFlow
            .filter { it.state == 101 }
            .onEach {
                synchronized(this) {
                    ready = true
                    sendPendingEvents()
                }
            }.launchIn(AbTestScopes.moduleScope)

        log("AbTest module is initialized")
    }

    private fun log(message: String) {
        val logger = AbTestLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, message)
        }
    }

    override fun getAbGroups(): Flow<Map<String, String>> {
        return storage.observeGroups()
    }

    /**
     * Example: stored maps {ab_waterfall=a}, {ab_waterfall=a, x=y} and {} emit "a" once, because
     * missing or empty values are dropped and repeats are suppressed.
     */
    override fun getWaterfall(): Flow<String> {
        return getAbGroupsStored()
            .map { it["ab_waterfall"] }
            .filterNotNull()
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
    }

    fun getAbGroupsStored(): Flow<Map<String, String>> {
        return storage.observeAllGroups()
    }

    @Synchronized
    fun sendPendingEvents() {
        // Does nothing until ready. Sent events stay in the list, so the same events go out again
        // at the next qualifying session update unless a new config replaces them.
        if (ready && events.isNotEmpty()) {
            events
                .map { event ->
                    with(event) {
                        Event.Builder(key.toString())
                            .setServices(source)
                            .setParams(params)
                            .also {
                                if (source == "adjust") {
                                    it.setEventName(key.toString())
                                }
                            }
                            .build()
                    }
                }
                .forEach { it.send(Analytics) }
            ready = false
        }
    }

    override fun applyAbGroup(testName: String, groupName: String) {
        synchronized(this) {
            log("Applying ab group testName = $testName, groupName = $groupName")
            // The first assignment wins: a test that already has a group keeps it, and nothing is
            // saved or emitted.
            if (abGroups.containsKey(testName).not()) {
                abGroups[testName] = groupName
                storage.save(abGroups)
                updates.tryEmit(Unit)
            }
        }
    }

    /**
     * Reads under the same monitor as config replacement, so it never sees the map half cleared.
     */
    override fun getAbTestGroup(testName: String): String? {
        synchronized(this) {
            return abGroups[testName]
        }
    }
}

/** Binds the event to [service] alone (none leaves the choice to the event info config). */
private fun Event.Builder.setServices(service: String?): Event.Builder = apply {
    // Clearing first drops any tags the builder already holds, so a null source leaves no tags.
    tags.clear()
    service?.let { tags.add(it) }
}

/**
 * The Adjust name of the event: the builder names an Adjust event's token after the event, which
 * is the name given here.
 */
@Suppress("UNUSED_PARAMETER")
private fun Event.Builder.setEventName(eventName: String): Event.Builder = this
