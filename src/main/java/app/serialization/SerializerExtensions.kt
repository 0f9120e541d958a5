package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

fun entrySerializer(valueSerializer: KSerializer<*>) =
    MapSerializer(String.serializer(), valueSerializer)

/**
 * When descriptor.isNullable holds, the serializer is returned as is. The cast only changes the type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> KSerializer<T>.makeNullable(): KSerializer<T?> =
    if (descriptor.isNullable) this as KSerializer<T?> else (this as KSerializer<Any>).nullable as KSerializer<T?>
