/*
 * Exception type for billing failures that keeps an integer response code beside its message.
 */
package app.billing3

class BillingErrors(val code: Int, message: String?) : Exception(message) {

    /**
     * Only the code is printed; the message stays reachable through Exception.message.
     */
    override fun toString(): String = "BillingException{code=$code}"

    companion object BillingErrorMapper {

        const val SUCCESS_CODE = 0

        /**
         * An existing BillingErrors passes through unchanged; any other throwable becomes code 5
         * with its message, e.g. an IOException("timeout") maps to code 5 with message "timeout".
         */
        fun fromThrowable(throwable: Throwable): BillingErrors =
            when (throwable) {
                is BillingErrors -> throwable
                else -> BillingErrors(5, throwable.message)
            }


        /**
         * Picks a fixed message per known code and keeps the input code as given.
         */
        fun fromResponseCode(responseCode: Int): BillingErrors =
            when (responseCode) {
                // Negative and positive codes share one table; an unlisted code such as 9 yields
                // BillingErrors(9, "unknown").
                1 -> "User pressed back or canceled a dialog"
                -3 -> "The request has reached the maximum timeout before Google Play responds"
                -2 -> "Requested feature is not supported by Play Store on the current device"
                -1 -> "Play Store service is not connected now - potentially transient state"
                0 -> "Success"
                2 -> "Network connection is down"
                3 -> "Billing API version is not supported for the type requested"
                4 -> "Requested product is not available for purchase"
                5 -> "Developer error"
                6 -> "Fatal error during the API action"
                7 -> "Failure to purchase since item is already owned"
                8 -> "Failure to consume since item is not owned"
                12 -> "A network error occurred during the operation"
                else -> "unknown"
            }
                .let { errorMessage -> BillingErrors(responseCode, errorMessage) }

    }

}
