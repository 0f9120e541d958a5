package app.serialization

import kotlinx.serialization.KSerializer

fun entrySerializer(valueSerializer: KSerializer<*>) =
    y00.x0(y00.e2_2.a, valueSerializer)

/**
 * When descriptor.b() holds, the serializer is returned as is. The cast only changes the type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> KSerializer<T>.makeNullable(): KSerializer<T?> =
    if (descriptor.b()) this as KSerializer<T?> else y00.i1_2(this)
