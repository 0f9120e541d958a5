package app.analytics.events

/**
 * Passes on only the started-session states of the upstream flow.
 */
class StartedSessionFlow(val upstream: l00.i_2<Int>) : l00.i_2<Int> {
    /**
     * Every other state is dropped, so the collector sees each start of a session but not its end
     * or other changes.
     */
    override suspend fun collect(collector: l00.j_2<Int>) {
        upstream.collect(object : l00.j_2<Int> {
            override suspend fun emit(value: Int) {
                // 101 is the state of a started session
                if (value == 101) {
                    collector.emit(value)
                }
            }
        })
    }
}
