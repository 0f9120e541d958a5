package coroutines

/**
 * Runs the handler and returns null when no earlier failure exists and the handler succeeds.
 */
fun <E> callUndeliveredElementCatchingException(
    handler: (E) -> Unit,
    element: E,
    failure: UndeliveredFailure?
): UndeliveredFailure? {
    try {
        handler(element)
    } catch (e: Throwable) {
        // A new failure is made when none exists yet or when the exception is the existing
        // failure's cause. Otherwise it is added to the existing failure as suppressed.
        if (failure == null || failure.cause === e) {
            return UndeliveredFailure("Exception in undelivered element handler for $element", e)
        }
        failure.addSuppressed(e)
    }
    return failure
}
