/*
 * Turns a group switch change into the same consent for every purpose in the group, then
 * recomputes the top header's selection, republishes the list and applies the cached consent.
 */
package melrano.purposes

import android.widget.CompoundButton

internal class HeaderSwitchListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeGroupItemData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The new value flips the group's own flag and ignores isChecked; a null flag counts as
        // false, so it becomes true.
        val newValue = !(item.isSelected ?: false)
        val repository = viewModel.melraNoCache
        item.purposes.forEach { subItem ->
            val id = subItem.purposeData.id

            repository.purposesConsent[id] = newValue
            subItem.isSelected = newValue
        }

        item.isSelected = newValue
        (viewModel.items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData).apply {
            // The header ends up selected only when every purpose id in the cache maps to true.
            isSelected = repository.purposeIds.map { repository.purposesConsent[it] }.all { it }
        }

        viewModel.publishItems()
        repository.applyConsent(false)
    }
}
