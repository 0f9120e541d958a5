/*
 * Abstract module that only passes its logger holder to BaseModule.
 */
package logging

import app.ets2.AnalyticsLogHolder

abstract class ConcreteModule(
    moduleLoggerHolder: AnalyticsLogHolder
) : BaseModule(moduleLoggerHolder) {
}
