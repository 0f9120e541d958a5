/*
 * A list item of type 2 that carries a string resource id; equality and hashCode depend only on
 * that id.
 */
package melrano.purposes

import androidx.annotation.StringRes
import app.consent.list.ListItem
import com.google.android.gms.common.internal.Objects

internal class MelraNoLabelData(@StringRes val labelResId: Int) : ListItem(2) {

	/**
	 * Computed once from the type 2 and the id, so equal labels report the same itemId.
	 */
	private val labelHash: Int = Objects.hashCode(2, labelResId)

	override val itemId: Int
		get() = labelHash

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MelraNoLabelData) return false
		return (labelResId == other.labelResId)
	}

	override fun hashCode(): Int = labelResId.hashCode()

	override fun toString(): String = "MelraNoLabelData(labelResId=$labelResId)"

}
