/*
 * Marker type for media sources, with a factory that a lambda can implement.
 */
package datasource

/** A media source the video player reads; [Factory] makes one per read. */
interface DataSource {
    fun interface Factory {
        fun createDataSource(): DataSource
    }
}
