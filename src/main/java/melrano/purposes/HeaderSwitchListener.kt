package melrano.purposes

import android.widget.CompoundButton
import app.consent.state.all

/**
 * Toggles every purpose in a feature group at once.
 */
internal class HeaderSwitchListener(
    private val viewModel: MelraNoViewModel,
    private val item: FeatureItemData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The new value is the inverse of the stored group state, not the switch's isChecked, so a
        // missing state counts as off and turns everything on.
        val newValue = !(item.featureData ?: false)
        val repository = viewModel.melraNoCache
        item.items.forEach { subItem ->
            val id = subItem.purposeData.id

            repository.purposesConsent[id] = newValue
            subItem.isSelected = newValue
        }

        item.featureData = newValue
        (viewModel.items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData).apply {
            // The header is enabled only when every purpose id has consent; a missing header entry
            // makes this cast throw.
            enabled = repository.purposeIds.map { repository.purposesConsent[it] }.all()
        }

        viewModel.publishItems()
        repository.applyConsent(false)
    }
}
