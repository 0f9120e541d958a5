package io.ktor.utils.io

/**
 * Lenient message format of the precondition helpers: each %s takes the next argument; arguments left over
 * are appended in square brackets, and a missing one leaves its %s as it is.
 */
object m_2 {
    @JvmStatic
    fun c(template: String, vararg args: Any?): String {
        val out = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            out.append(template, start, at).append(args[i++])
            start = at + 2
        }
        out.append(template, start, template.length)
        if (i < args.size) {
            out.append(" [").append(args[i++])
            while (i < args.size) out.append(", ").append(args[i++])
            out.append(']')
        }
        return out.toString()
    }
}
