package billing.settings

import android.app.Application
import android.content.SharedPreferences
import billinglogging.AppLogHolder
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import completables.MaybeCompletable
import java.util.logging.Level
import maybes.FilteredMaybe
import maybes.MappedMaybe
import maybes.TransformedMaybe
import observables.FlatMappedCompletable
import observables.ListSingle
import observables.MappedObservable
import observables.WrappedObservable
import billing.purchase.SubscriptionPurchase
import scheduling.SchedulerProvider
import storage.getPreferences
import streams.StreamFactory
import subjects.ValueSubject
import validation.Preconditions

/**
 * Holds persisted purchase history and current purchases as subjects seeded from
 * SharedPreferences.
 */
internal class BillingSettings(application: Application) {
    val cache = mutableMapOf<Any, Any>()

    /**
     * Both purchase types need their own serializers, and the save tasks reuse this Gson for
     * writing.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
        .registerTypeAdapter(SubscriptionPurchase::class.java, PurchaseInfoSerializer())
        .create()

    val prefs: SharedPreferences = application.getPreferences("jK72NxXfzQJD3NNR")

    //History
    val historyState: ValueSubject<Set<SubscriptionPurchase>> = run {
        // A missing key gives null JSON, which Gson turns into null, so the fallback below
        // applies.
        val json = prefs.getString("CwdA49LYqH8sR8kS", null)
        val type = object : TypeToken<HashSet<SubscriptionPurchase>>() {}.type
        val storedPurchases = gson.fromJson<HashSet<SubscriptionPurchase>>(json, type)
        // Starts from an empty set on first launch or when nothing is stored.
        ValueSubject.createWithValue(storedPurchases ?: LinkedHashSet())
    }

    //Purchases
    val purchasesState: ValueSubject<List<Purchase>> = run {
        val json = prefs.getString("HwS19UnvPMNUvqtF", null)
        val type = object : TypeToken<List<Purchase>>() {}.type
        val purchases = gson.fromJson<List<Purchase>>(json, type)
        // Falls back to an empty list when nothing is stored.
        ValueSubject.createWithValue(purchases ?: emptyList())
    }

    /**
     * Every purchasesState emission, including the initial stored value, is merged into history on
     * the background scheduler.
     */
    init {
        //Sync history with purchases updates
        FlatMappedCompletable(
            WrappedObservable(purchasesState.asObservable()).scheduleOn(SchedulerProvider.background),
            this::syncHistory
        ).subscribe()
    }

    /**
     * Wraps each update, skips it when nothing wraps, and otherwise publishes history plus the new
     * purchases.
     */
    private fun syncHistory(updates: List<Purchase>): MaybeCompletable {
        val log = AppLogHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Settings. Syncing history with update $updates")
        }
        // Purchases that fail JSON parsing are left out here.
        val wrapped = MappedObservable(StreamFactory.fromIterable(updates), WrapPurchaseFunction())
        Preconditions.verifyPositive(16, "capacityHint")
        val nonEmpty = FilteredMaybe(ListSingle(wrapped), NonEmptyListPredicate) //Filters empty list
        val merged = MappedMaybe(nonEmpty) { purchases: List<SubscriptionPurchase> -> //Merges purchases with history
            val new: MutableSet<SubscriptionPurchase> = emptySet<SubscriptionPurchase>().toMutableSet()
            // Existing history goes in first; equal purchases already present are kept and
            // duplicates are not added.
            new.addAll(historyState.value)
            new.addAll(purchases)
            new
        }
        val saved = TransformedMaybe(merged) { history: Set<SubscriptionPurchase> -> saveHistory(history) }
        return MaybeCompletable(saved)
    }

    /**
     * Only publishes to historyState; writing to prefs is left to SaveHistoryTask.
     */
    private fun saveHistory(purchases: Set<SubscriptionPurchase>) {
        historyState.onNext(purchases)
    }
}
