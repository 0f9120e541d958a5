package billing

import com.android.billingclient.api.BillingClient
import io.reactivex.Flowable

/** The connected Play Billing client, as the purchase queries take it (a new one after each reconnection). */
typealias BidTokenSource = Flowable<BillingClient>
