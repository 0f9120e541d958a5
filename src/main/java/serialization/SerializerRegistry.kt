/*
 * A registry whose serializer lookups return null and whose five format fields share one adapter.
 */
package serialization

import collections.util.ObjectTypeAdapter
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

// No serializers are registered here, so every lookup yields null.
class SerializerRegistry {
    /**
     * Both arguments are ignored, so callers must handle the null result.
     */
    fun findPolymorphicSerializer(serialized: String?, baseClass: KClass<*>): KSerializer<*>? = null

    fun <T : Any> serializerFor(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? = null

    /**
     * Each later format reads the one above it, so all hold ObjectTypeAdapter.DEFAULT; the order
     * matters because initializers run from top to bottom.
     */
    val primaryFormat: ObjectTypeAdapter = ObjectTypeAdapter.DEFAULT

    val secondaryFormat: ObjectTypeAdapter = primaryFormat

    val tertiaryFormat: ObjectTypeAdapter = secondaryFormat

    val quaternaryFormat: ObjectTypeAdapter = tertiaryFormat

    val fallbackFormat: ObjectTypeAdapter = quaternaryFormat
}
