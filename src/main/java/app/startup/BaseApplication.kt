package app.startup

import android.content.Context
import android.os.Build
import android.os.Process
import androidx.multidex.MultiDexApplication
import process.ProcessNameResolver
import process.ProcessNameSource
import process.ReflectiveProcessName
import process.RunningProcessName
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base Application class for SDK init place definition.
 * Initialization should be done in application context.
 * Declare this class as Application.
 */
abstract class BaseApplication : MultiDexApplication() {

    companion object {
        val initializer = ProcessChecker()
        /**
         * Shared by all callers in the process. It stays NOT_INITIALIZED until the first initOnce
         * call.
         */
        private val initState = AtomicInteger(InitState.NOT_INITIALIZED)
    }

    object InitState {
        const val NOT_INITIALIZED = 0
        const val MAIN_PROCESS = 1
        const val OTHER_PROCESS = -1
    }

    class ProcessChecker {
        fun isMainProcess(context: Context): Boolean {
            val packageName = context.applicationInfo.packageName
            val pid = Process.myPid()
            val resolvers = mutableListOf<ProcessNameSource>()
            // Name sources are tried in this order, and the first non-empty name decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                resolvers.add(ProcessNameResolver(mode = 0))
            }
            resolvers.add(ReflectiveProcessName())
            resolvers.add(ProcessNameResolver(mode = 1))
            resolvers.add(RunningProcessName())
            resolvers.forEach { processNameSource ->
                try {
                    val name: String = processNameSource.processNameForPid(context, pid)
                    // An empty name or an exception moves on to the next source.
                    if (name.isNotEmpty()) return name == packageName
                } catch (e: Exception) {
                    // Fall through to the next source
                }
            }

            return true // Process name unknown: treat as main process
        }

        /**
         * The process kind is decided once and reused by every later call, including
         * SdkInitializer.init.
         */
        @Synchronized
        fun initOnce(context: Context): Boolean {
            if (initState.get() == InitState.NOT_INITIALIZED) {
                initState.set(if (isMainProcess(context)) InitState.MAIN_PROCESS else InitState.OTHER_PROCESS)
            }
            return initState.get() == InitState.MAIN_PROCESS
        }
    }

    abstract fun initModules()

    /**
     * Final so subclasses hook in through initModules.
     */
    final override fun onCreate() {
        super.onCreate()
        // In non-main processes neither SDK setup nor initModules runs.
        if (initializer.initOnce(this)) {
            SdkInitializer.init(this)
            initModules()
        }
    }
}
