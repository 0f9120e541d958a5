/*
 * Wraps a Gson adapter so that a value which fails to parse becomes null instead of failing the
 * whole read. The error is sent as an "ad_config_failed" analytics event carrying the message, or
 * "unknown" when there is none, and is logged as a warning. The reader is then moved past the
 * value. The factory holds the reporter lazily, so it is created at the first failure. Writing
 * goes straight to the delegate.
 */
package com.lorrafen.config.utils

import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import configlog.ConfigLog
import java.util.logging.Level

internal class ErrorConsumingTypeAdapter<T>(
    private val delegate: TypeAdapter<T>,
    private val factory: InvalidTypeParserFactory,
) : TypeAdapter<T>() {

    override fun read(input: JsonReader): T? {
        return try {
            delegate.read(input)
        } catch (throwable: Throwable) {
            val reporter = factory.parserLazy.value
            val message = throwable.message
            val builder = AnalyticsEvent.Builder(PROVIDER_NAME)
            builder.put(message ?: "unknown", "issue")
            builder.build().send(reporter.analytics)
            val logger = ConfigLog.logger
            if (logger.enabled) {
                logger.javaLogger.log(Level.WARNING, "Consuming error on config parsing: ${throwable.message}")
            }
            // Consumes the token at the reader's current position and anything nested in it, so
            // parsing can go on. If the delegate failed partway through a value, only what lies
            // from that point on is skipped.
            skipValue(input)
            null
        }
    }

    override fun write(writer: JsonWriter?, value: T?) {
        delegate.write(writer, value)
    }

    companion object {

        private const val PROVIDER_NAME = "ad_config_failed"

        /**
         * Recursive, and does nothing once hasNext is false. For example, given [1,{"a":true}], it
         * opens the array and skips 1. It then recurses into the object, skipping the name "a" and
         * true, and closes the object and then the array.
         */
        @JvmStatic
        fun skipValue(input: JsonReader) {
            if (input.hasNext()) {
                when (input.peek()) {
                    JsonToken.BEGIN_ARRAY -> {
                        input.beginArray()
                        while (input.hasNext()) {
                            skipValue(input)
                        }
                        input.endArray()
                    }
                    JsonToken.BEGIN_OBJECT -> {
                        input.beginObject()
                        while (input.hasNext()) {
                            skipValue(input)
                        }
                        input.endObject()
                    }
                    JsonToken.END_ARRAY -> {
                        input.endArray()
                    }
                    JsonToken.END_OBJECT -> {
                        input.endObject()
                    }
                    JsonToken.NAME -> {
                        // The name and its value are consumed together, so a NAME never leaves a
                        // dangling value.
                        input.nextName()
                        skipValue(input)
                    }
                    JsonToken.STRING -> {
                        input.nextString()
                    }
                    JsonToken.NUMBER -> {
                        // Reading a number as a string consumes it whatever its form or size.
                        input.nextString()
                    }
                    JsonToken.BOOLEAN -> {
                        input.nextBoolean()
                    }
                    JsonToken.NULL -> {
                        input.nextNull()
                    }
                    else -> {}
                }
            }
        }
    }
}
