package codec

import serialization.a_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import app.serialization2.t1_2

/**
 * Element-level read contract. AbstractCodec does not implement decodeElementIndex or
 * getSerializersModule, so each subclass must.
 */
interface CompositeDecoder {
    fun decodeElementIndex(descriptor: SerialDescriptor): Int
    fun decodeInlineElement(descriptor: t1_2, index: Int): Decoder
    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    /**
     * previousValue is passed through, but AbstractCodec ignores it and always decodes a fresh
     * value.
     */
    fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int,  deserializer: KSerializer<T>, previousValue: T?): T?
    fun decodeByteElement(descriptor: t1_2, index: Int): Byte
    fun decodeShortElement(descriptor: t1_2, index: Int): Short
    fun decodeCharElement(descriptor: t1_2, index: Int): Char
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    fun decodeDoubleElement(descriptor: t1_2, index: Int): Double
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<T>, previousValue: T?): T
    fun endStructure(descriptor: SerialDescriptor)

    fun getSerializersModule(): a_2

}
