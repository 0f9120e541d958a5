package io.ktor.utils.io

/**
 * The program's packed string helper: c fills each "%s" of a template with the next argument
 * and appends the arguments left over in brackets, without failing on a bad template.
 */
object m_2 {
    @JvmStatic
    fun c(template: String, vararg args: Any?): String {
        val builder = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var index = 0
        while (index < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            builder.append(template, start, at).append(args[index++].toString())
            start = at + 2
        }
        builder.append(template, start, template.length)
        if (index < args.size) {
            builder.append(" [").append(args.drop(index).joinToString(", ")).append(']')
        }
        return builder.toString()
    }
}
