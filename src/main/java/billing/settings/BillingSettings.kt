/*
 * Keeps the billing client's purchases and a history of wrapped purchases in two BehaviorSubjects.
 * Each subject is seeded from JSON in prefs by a Gson that has custom adapters for Purchase and
 * SubscriptionPurchase. Every purchases emission, including the seeded one, is wrapped and merged
 * into the history. Every later history emission is written back to prefs on the IO scheduler.
 * setPurchases and addPurchases replace or extend the purchases and save them, while
 * saveHistoryWithConsumable pushes a new history directly.
 */
package billing.settings

import android.app.Application
import android.content.SharedPreferences
import app.storage2.getPreferences
import billing5.AppLogHolder
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.logging.Level
import billing.purchase.SubscriptionPurchase

class BillingSettings(application: Application) {
    val cache = mutableMapOf<Any, Any>()

    /** Product id to product type ("inapp" or "subs"), as the game declared its products. */
    val customParams = LinkedHashMap<String, Any>()

    /**
     * Built fresh on each read by turning every value into its string form, for example "subs".
     */
    val productTypes: Map<String, String>
        get() = customParams.mapValues { it.value.toString() }

    operator fun get(productId: String): Any? = customParams[productId]

    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
        .registerTypeAdapter(SubscriptionPurchase::class.java, PurchaseInfoSerializer())
        .create()

    val prefs: SharedPreferences = application.getPreferences("jK72NxXfzQJD3NNR")

    //History
    val historyState: BehaviorSubject<Set<SubscriptionPurchase>> = run {
        // With nothing stored, json is null and Gson's fromJson returns null, so the ?: below
        // seeds an empty set.
        val json = prefs.getString("CwdA49LYqH8sR8kS", null)
        val type = object : TypeToken<HashSet<SubscriptionPurchase>>() {}.type
        val storedPurchases = gson.fromJson<HashSet<SubscriptionPurchase>>(json, type)
        BehaviorSubject.createDefault<Set<SubscriptionPurchase>>(storedPurchases ?: LinkedHashSet())
    }

    //Purchases
    val purchasesState: BehaviorSubject<List<Purchase>> = run {
        val json = prefs.getString("HwS19UnvPMNUvqtF", null)
        val type = object : TypeToken<List<Purchase>>() {}.type
        val purchases = gson.fromJson<List<Purchase>>(json, type)
        BehaviorSubject.createDefault(purchases ?: emptyList())
    }

    /**
     * A BehaviorSubject replays its current value, so the seeded purchases are merged into the
     * history at startup. skip(1) keeps the seeded history from being written straight back.
     */
    init {
        //Sync history with purchases updates
        purchasesState.observeOn(Schedulers.io()).flatMapCompletable(this::syncHistory).subscribe()
        // Each later history goes to prefs through SaveHistoryTask.
        historyState.skip(1).observeOn(Schedulers.io()).subscribe { SaveHistoryTask(this, it).run() }
    }

    private fun syncHistory(updates: List<Purchase>): Completable {
        val log = AppLogHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Settings. Syncing history with update $updates")
        }
        // Purchases whose JSON can't be parsed come back null and drop out, and concatMap keeps
        // the update order.
        val wrapped = Observable.fromIterable(updates).concatMapIterable { listOfNotNull(WrapPurchaseFunction()(it)) }
        // toList's 16 is only an initial capacity. An empty list makes the Maybe complete empty,
        // so no history is emitted.
        val nonEmpty = wrapped.toList(16).filter(NonEmptyListPredicate::invoke) //Filters empty list
        val merged = nonEmpty.map { purchases: List<SubscriptionPurchase> -> //Merges purchases with history
            val new: MutableSet<SubscriptionPurchase> = emptySet<SubscriptionPurchase>().toMutableSet()
            // The existing history goes in first, so an update equal to an entry already there is
            // not kept. For example, history {A} with update [A', B] where A' equals A gives {A,
            // B}.
            new.addAll(historyState.value!!)
            new.addAll(purchases)
            new.toSet()
        }
        val saved = merged.doOnSuccess { history: Set<SubscriptionPurchase> -> saveHistory(history) }
        return saved.ignoreElement()
    }

    private fun saveHistory(purchases: Set<SubscriptionPurchase>) {
        historyState.onNext(purchases)
    }

    /** Replaces the current purchases and writes them to prefs. */
    fun setPurchases(purchases: List<Purchase>) {
        purchasesState.onNext(purchases)
        // The list is copied so the task writes the purchases as they were at this call.
        Schedulers.io().scheduleDirect(SavePurchasesTask(this, ArrayList(purchases)))
    }

    /** Adds [purchases] to the current ones. */
    fun addPurchases(purchases: List<Purchase>) {
        // Duplicates are not removed: current [A] plus [A] gives [A, A].
        setPurchases(purchasesState.value.orEmpty() + purchases)
    }

    /** Puts [purchases] (now marked consumable) in the history in place of their equals. */
    fun saveHistoryWithConsumable(purchases: List<SubscriptionPurchase>) {
        // The given purchases go in first, so history entries equal to them are skipped by addAll.
        // For example, history {A(consumable=false)} plus [A(consumable=true)] gives {A(true)}.
        val history = LinkedHashSet(purchases)
        history.addAll(historyState.value.orEmpty())
        historyState.onNext(history)
    }
}
