package billing2

import app.billing3.BillingErrors
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import io.reactivex.Single

/** The forms the billing requests read a Play Billing result and a product list in. */
internal val BillingResult.isSuccess: Boolean
    get() = responseCode == BillingClient.BillingResponseCode.OK

/** The failed [operation]'s result as the billing error of its response code. */
internal fun BillingResult.toException(operation: String): BillingErrors =
    BillingErrors(responseCode, "$operation: " + BillingErrors.fromResponseCode(responseCode).message)

/** The first product of the answer ([FirstProductSelector]). */
internal fun Single<List<ProductDetails>>.selectFirst(): Single<ProductDetails> =
    map(FirstProductSelector::invoke)
