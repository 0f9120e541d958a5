package codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import app.serialization2.t1_2

/**
 * Element-level write contract. Each writer is given the descriptor and index of the element it
 * writes.
 */
interface CompositeEncoder {
    fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: KSerializer<T>, value: T)
    fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: KSerializer<T>, value: T?)
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean
    fun encodeInlineElement(descriptor: t1_2, index: Int): Encoder

    fun encodeByteElement(descriptor: t1_2, index: Int, value: Byte)
    fun encodeShortElement(descriptor: t1_2, index: Int, value: Short)
    fun encodeCharElement(descriptor: t1_2, index: Int, value: Char)
    /**
     * Parameter order differs from the other writers here: index, value, then descriptor. Callers
     * must keep this order.
     */
    fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: t1_2, index: Int, value: Double)
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    fun endStructure(descriptor: SerialDescriptor)
}
