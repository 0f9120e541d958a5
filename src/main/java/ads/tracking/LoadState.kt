/*
 * Load states whose labels are each constant's name in lowercase, for example NO_CONNECTION
 * becomes no_connection.
 */
package ads.tracking

enum class LoadState(val label: String) {
    IDLE("idle"),

    BACKGROUND("background"),

    NO_CONNECTION("no_connection"),

    MEDIATOR_NOT_INITIALIZED("mediator_not_initialized"),

    LOADING_MEDIATOR("loading_mediator"),

    LOADING_DALVAVEL("loading_dalvavel"),

    LOADING_BIDDING("loading_bidding")
}
