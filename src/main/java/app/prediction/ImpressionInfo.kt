package app.prediction

import analytics.events.EventListener2
import ads.model.ImpressionId

/**
 * Event listener that stamps each analytics event with the current impression id and ad unit.
 */
internal interface ImpressionInfo : EventListener2 {

    /**
     * Внутренний ID показа, добавляемый к событиям.
     */
    val impressionId: ImpressionId

    /**
     * Текущий baseTag, добавляемый к событиям как adunit
     */
    val adUnitId: String?
}
