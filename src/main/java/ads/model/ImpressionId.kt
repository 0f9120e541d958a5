/*
 * Sealed id type whose implementations also write themselves into analytics events.
 */
package ads.model

import analytics.events.EventListener2

sealed interface ImpressionId : EventListener2 {
    val id: String
}
