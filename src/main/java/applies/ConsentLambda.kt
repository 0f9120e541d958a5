/*
 * Packs five unrelated callbacks into one Function1, where kind picks the action and target is
 * cast to the type that action needs. Kinds 0 and 3 use the argument, kinds 1 and 2 ignore it, and
 * the last branch sends a list of reports.
 */
package applies

import analytics.AnalyticsAdapter
import com.lorrafen.analytics.event.AnalyticsEvent
import consent.ConsentManager
import events.ClientConfig
import events.ServerEventsClient
import kotlin.jvm.internal.Lambda
import okhttp3.Response
import report.ReportApi
import report.ReportCallback
import report.ReportSource
import reportlog.AppLogHolder
import requests.EventsRequest

class ConsentLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val response = p1 as Response
            val parser = target as ConsentResponseParser
            // use closes the response once parsing ends, also when parseResponse throws on a
            // missing or non-numeric header.
            response.use { parser.parseResponse(it) }
        }
        1 -> with(target as ServerEventsClient) {
            vy.c_2(
                EventsRequest(
                    ClientConfig(
                        clientProvider.get(),
                        deviceInfo
                    ),
                    8
                )
            ).i(gz.a_2.c)
        }
        // Returns the current consent value and does not read the argument.
        2 -> (target as ConsentManager).consentFlow.current()
        3 -> (target as AnalyticsAdapter).logEvent(p1 as AnalyticsEvent)
        else -> {
            val list = p1 as List<*>
            AppLogHolder.logger.fine { "ReportApi. Sending $list" }
            with(target as ReportSource) {
                qy.i_2(
                    qy.c_2(
                        io.bidmachine.ads.networks.gam_dynamic.b(
                            ReportApi(
                                client,
                                baseUrl,
                                purchaseSerializer,
                                deviceSerializer
                            ), list
                        )
                    ).f(ReportCallback(this, list))
                ).e()
            }
            // Sending is started from within this branch, and the caller only gets Unit back.
            Unit
        }
    }
}
