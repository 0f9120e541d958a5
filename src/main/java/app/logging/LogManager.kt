package app.logging

import logbase.BaseLogManager
import logger.AnalyticsLogHolder
import serverconnection.ServerEventSender

/**
 * Handles logging for the app.
 */
object LogManager : BaseLogManager(AnalyticsLogHolder) {

    /**
     * Null until assigned; callers must handle the case where no server sender is set.
     */
    var delegate: ServerEventSender? = null
}
