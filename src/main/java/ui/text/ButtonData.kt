package ui.text

import androidx.annotation.StringRes

sealed class ButtonData {

    abstract fun toText(resourceProvider: ResourceProvider): String

    data class Link(
        @StringRes val titleId: Int,
        val actionName: String
    ) : ButtonData() {

        override fun toText(resourceProvider: ResourceProvider): String {
            val title = resourceProvider.getString(titleId)
            return "<a href=\"action://${actionName}\">${title}</a>"
        }
    }

    data class Dynamic(val valueProvider: () -> String) : ButtonData() {

        override fun toText(resourceProvider: ResourceProvider): String {
            // The lambda is evaluated on every call, and resourceProvider is not used.
            return valueProvider.invoke()
        }
    }
}
