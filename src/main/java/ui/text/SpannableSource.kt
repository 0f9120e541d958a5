package ui.text

import android.text.Spanned

/**
 * Implemented by classes that provide the text with mixed formatting
 */
interface SpannableSource {

    /**
     * Returns formatted text as a Spanned instance
     */
    fun toSpanned(resourceProvider: ResourceProvider): Spanned
}
