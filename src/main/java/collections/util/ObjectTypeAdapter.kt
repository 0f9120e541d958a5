/*
 * Holds one shared instance; the class has no state or behaviour of its own.
 */
package collections.util

/**
 * The value format a [serialization.SerializerRegistry] hands out; every one of its formats is [DEFAULT].
 */
class ObjectTypeAdapter {
    companion object {
        @JvmField
        val DEFAULT = ObjectTypeAdapter()
    }
}
