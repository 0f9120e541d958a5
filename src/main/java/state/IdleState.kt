package state

/** The controller's state before anything is shown. */
internal object IdleState
