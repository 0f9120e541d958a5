package codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serialization2.t1_2

/**
 * Serves as both decoder and encoder. Subclasses supply byte, short, int and long; every other
 * primitive, enum and string throws SerializationException. kind is read only in endStructure,
 * where every value returns the same way.
 */
abstract class AbstractCodec(val kind: Int) : Decoder, CompositeDecoder, Encoder, CompositeEncoder {
    override fun encodeNull() {
        // Null cannot be written: encodeNotNullMark does nothing and this always throws, so a null
        // element fails the whole encode.
        throw SerializationException("'null' is not supported by default")
    }
    /**
     * Always reports a value as present, so decoding never yields null through this mark unless a
     * subclass overrides it.
     */
    override fun decodeNotNullMark() = true
    /**
     * Runs before every element write so a subclass can record the descriptor and index. The
     * default writes nothing.
     */
    open fun onEncodeElement(descriptor: SerialDescriptor, index: Int) {}

    open fun reportUnsupported(value: Any): Nothing {
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }
    open fun throwUntypedValueError(): Nothing = throw SerializationException("${this::class} can't retrieve untyped values")
    override fun encodeBoolean(value: Boolean): Unit = reportUnsupported(value)
    abstract override fun encodeByte(value: Byte)
    abstract override fun encodeShort(value: Short)
    override fun encodeChar(value: Char): Unit = reportUnsupported(value)
    abstract override fun encodeInt(value: Int)
    abstract override fun encodeLong(value: Long)
    override fun encodeFloat(value: Float): Unit = reportUnsupported(value)
    override fun encodeDouble(value: Double): Unit = reportUnsupported(value)
    override fun encodeString(value: String) : Unit = reportUnsupported(value)
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int): Unit = reportUnsupported(index)
    override fun encodeNotNullMark() {}

    /**
     * Inline value classes are written as their underlying value on this same codec, with no
     * wrapper.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    abstract override fun decodeByte(): Byte
    abstract override fun decodeShort(): Short
    override fun decodeChar(): Char = throwUntypedValueError()
    abstract override fun decodeInt(): Int
    abstract override fun decodeLong(): Long
    override fun decodeFloat(): Float = throwUntypedValueError()
    override fun decodeDouble(): Double = throwUntypedValueError()
    override fun decodeBoolean(): Boolean = throwUntypedValueError()
    override fun decodeString(): String = throwUntypedValueError()

    // One override serves both the decoder and the encoder side
    public override fun beginStructure(descriptor: SerialDescriptor): AbstractCodec = this

    override fun endStructure(descriptor: SerialDescriptor) {
        // Both kinds finish a structure the same way
        when (kind) {
            0 -> return
            else -> return
        }
    }
    /**
     * Defaults are always written, so the output never depends on whether a field held its
     * declared default.
     */
    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean {
        return true
    }
    override fun encodeInlineElement(
        descriptor: t1_2,
        index: Int
    ): Encoder {
        // The element hook runs before the inline encoder is returned, matching the primitive
        // element writers.
        onEncodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }
    override fun decodeInlineElement(
        descriptor: t1_2,
        index: Int
    ): Decoder {
        // No hook runs on the decode side. The index only selects the descriptor for the inline
        // value.
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        onEncodeElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeByteElement(descriptor: t1_2, index: Int, value: Byte) {
        onEncodeElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeShortElement(descriptor: t1_2, index: Int, value: Short) {
        onEncodeElement(descriptor, index)
        encodeShort(value)
    }
    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        onEncodeElement(descriptor, index)
        encodeLong(value)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        onEncodeElement(descriptor, index)
        encodeFloat(value)
    }
    override fun encodeDoubleElement(descriptor: t1_2, index: Int, value: Double) {
        onEncodeElement(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        onEncodeElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeCharElement(descriptor: t1_2, index: Int, value: Char) {
        onEncodeElement(descriptor, index)
        encodeChar(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        onEncodeElement(descriptor, index)
        encodeString(value)
    }
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<T>,
        value: T?
    ) {
        onEncodeElement(descriptor, index)
        encodeNullableSerializableValue(serializer, value)
    }

    override fun <T> encodeSerializableValue(
        serializer: KSerializer<T>,
        value: T
    ) {
        serializer.serialize(this, value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<T>,
        value: T
    ) {
        onEncodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    /**
     * Element readers ignore descriptor and index. Values come back in stream order, so fields
     * must be read in the order they were written.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }
    override fun decodeByteElement(descriptor: t1_2, index: Int): Byte {
        return decodeByte()
    }
    override fun decodeShortElement(descriptor: t1_2, index: Int): Short {
        return decodeShort()
    }
    override fun decodeCharElement(descriptor: t1_2, index: Int): Char {
        return decodeChar()
    }
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }
    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }
    override fun decodeDoubleElement(descriptor: t1_2, index: Int): Double {
        return decodeDouble()
    }
    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throwUntypedValueError()

    }
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T>,
        previousValue: T?
    ): T? {
        // A nullable descriptor skips the mark check. Otherwise the default mark is true, so this
        // returns null only if a subclass overrides decodeNotNullMark.
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer) else null
    }

    override fun <T> decodeSerializableValue(deserializer: KSerializer<T>): T {
        return deserializer.deserialize(this)
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T>,
        previousValue: T?
    ): T {
        return decodeSerializableValue(deserializer)
    }

    /**
     * A collection opens no new scope, and this method never writes collectionSize.
     */
    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder = beginStructure(descriptor)
}
