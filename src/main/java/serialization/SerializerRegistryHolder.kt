/*
 * Holds one shared SerializerRegistry, created when the object is first used.
 */
package serialization

object SerializerRegistryHolder {
    val registry: SerializerRegistry = SerializerRegistry()
}
