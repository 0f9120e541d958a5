/*
 * Wraps a Context to read string resources and to substitute numbered #n placeholders.
 */
package ui.text

import android.content.Context

class ResourceProvider(val context: Context) {

    fun getString(id: Int): String {
        return context.resources.getString(id)
    }

    fun formatString(id: Int, vararg args: String): String {
        var text = context.getString(id)
        // Arguments replace #1, #2 and so on in order. For example, "#1 vendors" with "3" becomes
        // "3 vendors".
        args.forEachIndexed { index, s ->
            text = text.replace("#${index + 1}", s)
        }
        return text
    }
}
