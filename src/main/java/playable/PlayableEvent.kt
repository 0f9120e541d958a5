/*
 * Closed set of screen events: a close, or a request to open a given URL.
 */
package playable

internal sealed interface PlayableEvent {
    object CloseEvent : PlayableEvent
    data class OpenLinkEvent(val url: String) : PlayableEvent
}
