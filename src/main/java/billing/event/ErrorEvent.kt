/*
 * Error events that record a numeric code and a readable description in params. These come either
 * from a raw code or from a BillingErrors value.
 */
package billing.event

import app.billing3.BillingErrors

open class ErrorEvent : BillingEvent {

    constructor(
        name: String,
        code: Int
    ) : super(name) {
        params["errorCode"] = code.toString()
        // Known codes get a fixed text and any other code gets "unknown". For example, code 7
        // stores errorCode "7" with the already-owned text, while code 10 stores "unknown".
        params["errorDescription"] = when (code) {
            0    -> "Success"
            1    -> "User pressed back or canceled a dialog"
            2    -> "Network connection is down"
            3    -> "Billing API version is not supported for the type requested"
            4    -> "Requested product is not available for purchase"
            5    -> "Developer error"
            6    -> "Fatal error during the API action"
            7    -> "Failure to purchase since item is already owned"
            8    -> "Failure to consume since item is not owned"
            -1   -> "Play Store service is not connected now - potentially transient state"
            -3   -> "The request has reached the maximum timeout before Google Play responds"
            -2   -> "Requested feature is not supported by Play Store on the current device"
            12   -> "A network error occurred during the operation"
            else -> "unknown"
        }
    }

    constructor(
        name: String,
        error: BillingErrors
    ) : super(name) {
        params["errorCode"] = error.code.toString()
        // A null message is stored as an empty description.
        params["errorDescription"] = error.message ?: ""
    }
}
