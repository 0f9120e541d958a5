/*
 * Contract for registering an attempt number; each implementation decides where it goes.
 */
package app.tracking.counter

interface AttemptRegistrar {
    fun registerAttempt(number: Int)
}
