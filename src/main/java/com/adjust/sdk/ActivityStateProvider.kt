/*
 * Read-only interface exposing one ActivityStateProxy through a property.
 */
package com.adjust.sdk

/**
 * The Adjust SDK's current activity state (session count, time spent), as the ETS events read it.
 */
internal interface ActivityStateProvider {
    val state: ActivityStateProxy
}
