/*
 * Holds one mutable finished flag that starts false; nothing here resets it.
 */
package splashflow

/**
 * Whether the splash screen's consent flow has finished.
 */
class ConsentFlowState {
    var finished: Boolean = false
}
