/*
 * A single-method interface; implementers decide what pausing a native ad does.
 */
package consent

/**
 * The ads facade's native ad call.
 */
interface Offerwall {

    fun pauseNative()
}
