package com.lorrafen.unity

/**
 * Scheduler backed by the plugin executor.
 */
public object PluginScope {

    /**
     * Uses the same single-thread executor as the coroutine context, so tasks from both run one at
     * a time in submission order.
     */
    @JvmField
    public val scope: xy.d = xy.d(UnityDispatchers.executor)
}
