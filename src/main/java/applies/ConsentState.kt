/*
 * Models the region request's lifecycle: idle, loading, success carrying its AppliesData, or
 * failure carrying its Throwable.
 */
package applies

sealed class ConsentState {
    object Idle : ConsentState()

    object Loading : ConsentState()

    /**
     * Equality and hash code depend only on the wrapped data, so two successes with equal data
     * compare equal.
     */
    class Successful(@JvmField val data: AppliesData) : ConsentState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Successful) return false
            return data == other.data
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "RequestSuccessful(data=" + data + ")"
        }
    }

    class Failed(@JvmField val error: Throwable) : ConsentState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false
            // Throwable keeps identity equality, so two failures are equal only when they hold the
            // same exception instance.
            return error == other.error
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "RequestFailed(error=" + error + ")"
        }
    }

}
