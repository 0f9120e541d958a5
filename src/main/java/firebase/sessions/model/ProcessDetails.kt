package firebase.sessions.model

/**
 * One process of the app as the sessions model logs it: its name, pid, importance and whether it
 * is the app's default process.
 */
internal data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
)
