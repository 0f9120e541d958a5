/*
 * Gson factory that wraps each adapter Gson would otherwise pick in an ErrorConsumingTypeAdapter,
 * so a parse error in any type yields null. getDelegateAdapter skips this factory, which keeps
 * wrappers from wrapping themselves. All adapters from one factory share one ParserErrorReporter,
 * created lazily.
 */
package com.lorrafen.config.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import parser.ParserErrorReporter

internal class InvalidTypeParserFactory : TypeAdapterFactory {
    @JvmField
    val parserLazy = lazy { ParserErrorReporter() }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        val delegate: TypeAdapter<T> = gson.getDelegateAdapter(this, type)
        return ErrorConsumingTypeAdapter(delegate, this)
    }
}
