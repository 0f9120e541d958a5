package app.lifecycle

import app.logging2.Logger2

/**
 * Logs under the lifecycle module tag and package name.
 */
internal object SessionRelayLog : Logger2("LifecycleModule", "com.lorrafen.lifecycle")
