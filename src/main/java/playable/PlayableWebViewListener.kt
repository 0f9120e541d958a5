package playable

/**
 * Gives the playable's web view client the view model it reports to ([source]): a page error
 * pauses the playable and leaves only the close button.
 */
internal class PlayableWebViewListener(val source: PlayableViewModel)
