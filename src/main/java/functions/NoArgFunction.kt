package functions

/** A function of no arguments, as the service providers and merged lambdas implement and call it. */
interface NoArgFunction<out R> : () -> R
