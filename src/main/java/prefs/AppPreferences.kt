/*
 * A single read-write integer; where counter is kept is up to the implementation.
 */
package prefs

/**
 * The target of SyncStepHandler's kind 1: preferences with a counter it sets back to 0. Nothing in the tree makes one.
 */
interface AppPreferences {
    var counter: Int
}
