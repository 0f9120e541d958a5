package server.events

/**
 * The server_side_events part of the analytics config: whether server-side events are loaded.
 */
internal data class ServerEventsConfig(val isEnabled: Boolean)
