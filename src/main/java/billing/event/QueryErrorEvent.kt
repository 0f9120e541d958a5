/*
 * An ErrorEvent subtype offering both the raw-code and BillingErrors constructors unchanged.
 */
package billing.event

import app.billing3.BillingErrors

class QueryErrorEvent : ErrorEvent {

    constructor(
        name: String,
        code: Int
    ) : super(name, code)

    constructor(
        name: String,
        error: BillingErrors
    ) : super(name, error)
}
