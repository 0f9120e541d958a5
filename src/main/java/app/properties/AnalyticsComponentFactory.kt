/*
 * Firebase component factory that builds the analytics connector by passing the container to the
 * registrar's generated lambda.
 */
package app.properties

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

class AnalyticsComponentFactory: ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }
}
