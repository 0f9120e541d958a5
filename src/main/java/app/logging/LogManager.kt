/*
 * One app-wide log manager built on the analytics log holder, with a settable server event sender.
 */
package app.logging

import logbase.BaseLogManager
import app.ets2.AnalyticsLogHolder
import serverconnection.ServerEventSender

/**
 * Handles logging for the app.
 */
internal object LogManager : BaseLogManager(AnalyticsLogHolder) {

    var delegate: ServerEventSender? = null
}
