package purchase.consume

import io.reactivex.Completable

/** Uses up an owned consumable so it can be bought again. */
interface PurchaseConsumer {
    /** Consumes the owned purchase of product [name] (or with that purchase token). */
    fun consume(name: String): Completable
}
