/*
 * Runs cache commands one at a time in a background loop. processTask queues a command and starts
 * the loop only if none is running. The loop empties the queue on the IO scope, sends Clear, Cache
 * and Empty commands to their processors, and emits on a shared flow after each one. Construction
 * queues an Empty command, so the restore processor runs first. protectCampaign collects ids in an
 * insertion-ordered set.
 */
package lanvitec.cache

import app.cache.CacheStateRepositoryImpl
import cache.CacheCampaignProcessor
import cache.clear.ClearCacheProcessor
import cache.process
import app.cache.command.CacheCommand
import consent.model.ConsentStore
import privatra.LanviTecConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import restore.RestoreCacheStateProcessor
import app.coroutines4.Scopes
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

internal class CampaignRepository(
    val config: ConsentStore,
    val dataSource: CacheStateRepositoryImpl,
    private val cacheStore: CacheCampaignProcessor,
    private val clickHandler: ClearCacheProcessor,
    private val impressionTracker: RestoreCacheStateProcessor,
) {

    var cachePolicy: LanviTecConfig? = null

    //region Cache
    private val cacheSignal = MutableSharedFlow<Unit>()
    val cacheState = cacheSignal.asSharedFlow()
    private val processing = AtomicBoolean(false)

    private val taskQueue = ConcurrentLinkedQueue<CacheCommand>()
    val protectedCampaigns = LinkedHashSet<String>()

    init {
        processTask(CacheCommand.Empty)
    }

    /** Cache state of every campaign read or cached so far, by campaign id. */
    val cacheStates get() = dataSource.cache

    fun processTask(task: CacheCommand) {
        taskQueue += task
        startLoop()
    }

    private fun startLoop() {
        // compareAndSet lets only one caller launch the loop; any other caller returns, and the
        // running loop picks up the task it queued.
        if (processing.compareAndSet(false, true).not()) return

        Scopes.ioScope.launch {
            logi { "CacheTask loop started" }
            while (taskQueue.isNotEmpty()) {
                val currentTask = taskQueue.poll()
                when (currentTask) {
                    is CacheCommand.Clear -> clickHandler.process(currentTask)
                    is CacheCommand.Cache -> cacheStore.process(currentTask)
                    is CacheCommand.Empty -> impressionTracker.process()
                }
                cacheSignal.emit(Unit)
            }
        }.invokeOnCompletion {
            processing.set(false)
            if (it != null) {
                loge(it) { "CacheTask loop error: ${it.message}" }
            }
            logi { "CacheTask loop finished" }
            // A task queued after the loop's last isNotEmpty check but before processing is reset
            // would otherwise sit unprocessed, so a clean finish starts the loop again; after an
            // error, the remaining tasks wait for the next processTask call.
            if (it == null && taskQueue.isNotEmpty()) startLoop()
        }
    }

    /**
     * Make sure campaigns with provided campaignId will not be deleted
     */
    fun protectCampaign(campaignId: String) {
        protectedCampaigns += campaignId
        logv { "Protect campaigns from deletion: $protectedCampaigns" }
    }

    // endregion
}
