/*
 * client is a Lazy holder, and Analytics.instance is read on the first value access.
 */
package app.services2

import analytics.Analytics

class ServiceLocator {

    val client = lazy { Analytics.instance }
}
