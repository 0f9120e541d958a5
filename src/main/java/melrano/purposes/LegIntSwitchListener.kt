/*
 * Flips legInt consent for one purpose, writes it to the cache and mirrors it onto that purpose
 * wherever it appears inside a group.
 */
package melrano.purposes

import android.widget.CompoundButton

internal class LegIntSwitchListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val newValue = !item.legIntSelected
        val id = item.purposeData.id
        val repository = viewModel.melraNoCache

        repository.legIntPurposesConsent[id] = newValue
        item.legIntSelected = newValue

        // The same purpose id can sit in several groups; each group's copy is updated so all rows
        // show one state before publishing.
        val items = viewModel.items.filterIsInstance<PurposeGroupItemData>()
        items.forEach { feature ->
            feature.purposes.firstOrNull { it.purposeData.id == id }.also {
                it?.legIntSelected = newValue
            }
        }

        viewModel.publishItems()
        // Applied after the list is republished, with resetAll set to false.
        repository.applyConsent(resetAll = false)
    }
}
