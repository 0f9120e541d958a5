/*
 * Exposes static entry points that Unity calls with a JSON parameter string, and each entry point
 * parses that string into a ConsentMap before acting on the billing manager. EasyStoreInit has to
 * run first: it creates or finds the BillingManager and subscribes to its purchase state and
 * events, forwarding them to Unity as named PluginEvent messages on the main thread. The other
 * calls reach the manager through billingLazy and report their outcomes, when they report any, as
 * further PluginEvent sends.
 */
package com.lorrafen.billing.unity

import com.android.billingclient.api.ProductDetails

import com.lorrafen.unity.ConsentMap
import com.lorrafen.unity.UnityActivityProvider
import io.reactivex.android.schedulers.AndroidSchedulers

import billing.BillingApi
import billing.BillingManager
import billing.event.BillingEvent
import billing.event.PurchaseEvent

import io.reactivex.rxkotlin.subscribeBy

import java.util.logging.Level

import billing5.AppLogHolder as BillingLog

import org.json.JSONArray
import org.json.JSONObject

import billing.purchases.PurchaseJsonPayload as PluginEvent

@Suppress("unused")
object BillingPlugin {

    /**
     * Resolved on first use. If no manager exists yet, requireNotNull throws, and because Kotlin's
     * lazy does not store a failed result, the next access tries again.
     */
    private val billingLazy: Lazy<BillingApi> = lazy { requireNotNull(BillingManager.instance) }

    @JvmStatic
    fun EasyStoreInit(params: String) {
        val data = ConsentMap.parse(params, "couldn't parse init params")

        if (data.has("logs")) {
            BillingLog.setLevel(if (data.getBoolean("logs")) Level.ALL else Level.OFF)
        }

        val context = UnityActivityProvider.getCurrentActivity()
        val billing = if (context == null) {
            BillingLog.e("Could not init billing because UnityActivity doesn't exist")

            // Without an activity a manager can't be created, so an existing one is reused; if
            // none exists, init returns before subscribing to anything.
            try {
                requireNotNull(BillingManager.instance)
            } catch (ignored: Exception) {
                return
            }
        } else {
            val appKey = data.getString("appKey")

            val productTypes = buildProductTypes(data)
            BillingManager.getInstance(context.applicationContext, appKey, productTypes)
        }

        // Each emitted purchase state is sent to Unity as one ESUpdateTransactionsFinished event,
        // and errors are only logged.
        billing
            .environment
            .settings
            .purchasesState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    BillingLog.e(it.message.orEmpty(), it)
                },
                onNext = {
                    PluginEvent("ESUpdateTransactionsFinished")
                        .apply { putPurchases(it) }
                        .send()
                }
            )

        billing
            .environment
            .events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    BillingLog.e(it.message.orEmpty(), it)
                },
                onNext = {
                    it.toPluginEvent().send()
                }
            )
    }

    @JvmStatic
    fun EasyStoreAddProducts(params: String) {
        val data = ConsentMap.parse(params, "couldn't parse addProducts params")

        val productTypes = buildProductTypes(data)
        billingLazy.value.updateParams(productTypes)
    }

    @JvmStatic
    fun EasyStoreBuy(params: String) {
        val data = ConsentMap.parse(params, "couldn't parse buy params")
        val context = UnityActivityProvider.getCurrentActivity()

        if (context == null) {
            BillingLog.e("Could not buy because UnityActivity doesn't exist")
            return
        }

        val offerToken = data.getString("offerToken")
        val productId = data.getString("productId")

        (if (offerToken.isNotEmpty()) {
            BillingLog.d("[Unity] launching billing flow with offer token")
            billingLazy.value.launchBillingFlow(context, productId, offerToken)
        } else {
            BillingLog.d("[Unity] launching billing flow")
            billingLazy.value.launchBillingFlowWithOffer(context, productId)
        })
            .doOnError {
                PluginEvent("ESBuyFailed").send()
                BillingLog.w("[Unity] error during purchase flow: ${it.stackTraceToString()}")
            }
            .onErrorComplete()
            .subscribe()
    }

    @JvmStatic
    fun EasyStoreConsume(params: String) {
        val data = ConsentMap.parse(params, "couldn't parse consume params")

        // Errors from consume are dropped and no event is sent to Unity.
        billingLazy.value.consume(
            name = data.getString("productId")
        ).onErrorComplete().subscribe()
    }

    @JvmStatic
    fun EasyStoreLoad(params: String) {
        val data = ConsentMap.parse(params, "couldn't parse getProductInfo params")

        // This chain always ends in one ESProductsRequestFinished send: on success the event
        // carries a products array, and on any error it goes out without that key.
        billingLazy.value
            .fetchProducts(
                productIds = data.getStringArray("productIds")
            )
            .observeOn(AndroidSchedulers.mainThread())
            .map { products ->
                PluginEvent("ESProductsRequestFinished").apply {
                    val array = JSONArray()
                    for (product in products) {
                        // A product whose text can't be parsed still adds an empty object, so the
                        // array holds one entry per fetched product.
                        val json = try {
                            JSONObject(product.toJsonString())
                        } catch (e: Exception) {
                            JSONObject()
                        }
                        array.put(json)
                    }
                    this.params["products"] = array
                }
            }
            .onErrorReturn { PluginEvent("ESProductsRequestFinished") }
            .subscribeBy(
                onSuccess = {
                    it.send()
                }
            )
    }

    @JvmStatic
    fun GetModuleVersion(): String = "5.2.0-main"

    /** Maps every requested product id to its billing product type. */
    private fun buildProductTypes(data: ConsentMap): Map<String, String> {
        // For example, {consumable:[a], nonconsumable:[b], subs:[c]} gives {a: inapp, b: inapp, c:
        // subs}. Absent keys are skipped, and an id listed under both an in-app key and subs ends
        // as subs because the right-hand map wins in the plus.
        val inAppKeys = listOf("consumable", "nonconsumable").filter { data.has(it) }
        val inAppProducts = inAppKeys.flatMap {
            data.getStringArray(it)
        }.associateWith { "inapp" }

        val subsKeys = listOf("subs").filter { data.has(it) }
        val subsProducts = subsKeys.flatMap {
            data.getStringArray(it)
        }.associateWith { "subs" }

        return inAppProducts + subsProducts
    }

    /** Extracts the raw product JSON from the text of [ProductDetails.toString]. */
    private fun ProductDetails.toJsonString(): String {
        val text = toString()
        // Returns the text from just after jsonString=' up to the next single quote, which is
        // searched for starting one position further on, or an empty string when either the marker
        // or that quote is not found.
        val startIndex = text.indexOf("jsonString='")
        val endIndex = text.indexOf('\'', startIndex + 13)
        return if (startIndex != -1 && endIndex != -1) {
            text.substring(startIndex + 12, endIndex)
        } else {
            ""
        }
    }

    private fun BillingEvent.toPluginEvent(): PluginEvent =
        when (this) {
            is PurchaseEvent -> {
                // A purchase event carries its single purchase as a one-element list, and every
                // other event copies its own params map.
                PluginEvent(name).apply { putPurchases(listOf(purchase)) }
            }
            else -> {
                PluginEvent(name).apply { this.params.putAll(this@toPluginEvent.params) }
            }
        }

    /** The target of consent.sync.DispatchConsumer's kind 3: handed each failed buy. Nothing in the tree makes one. */
    interface BuyFailedHandler {
        fun invoke(value: Any?)
    }
}
