package az

import java.io.InputStream

/**
 * The program's packed stream reader under its short name.
 */
object e {
    /** The whole of [stream] as UTF-8 text; the stream is closed. */
    @JvmStatic
    fun d(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}

/** The whole of the stream as UTF-8 text, as [e.d] reads it. */
fun InputStream.readText(): String = e.d(this)
