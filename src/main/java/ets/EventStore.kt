/*
 * Source of the stored events, read through a single untyped load call.
 */
package ets

/**
 * The target of SyncStepHandler's other kinds: the ETS events as stored. Nothing in the tree makes one.
 */
interface EventStore {
    fun load(): Any
}
