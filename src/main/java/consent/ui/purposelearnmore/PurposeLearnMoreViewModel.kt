/*
 * Builds the row list for a detail screen about one purpose, feature or special purpose. The rows
 * are a name header, the description, an optional illustrations section, and then the vendors in
 * the consent state that declare that entry. The list is built once, from the init block, on
 * Dispatchers.Default. It is then handed to items back on the viewModelScope dispatcher. The
 * navigator is only passed up to BaseViewModel.
 */
package consent.ui.purposelearnmore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.consent.list.ConsentState
import app.consent.list.ListItem
import app.navigation.BaseViewModel
import com.lorrafen.consent2.R
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.MelraNoNavigator
import ui.text.ResourceProvider

internal class PurposeLearnMoreViewModel(
    private val purposeData: PurposeData,
    private val melraNoCache: ConsentState,
    dependency: MelraNoNavigator,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel<MelraNoNavigator>(dependency) {

    /**
     * Backing holder for the rows. Its value stays null until the init coroutine finishes.
     */
    private val purposeItemsLiveData: MutableLiveData<List<ListItem>> = MutableLiveData()
    /**
     * Exposes the same LiveData object rather than a copy, so observers see the single value set
     * in init.
     */
    val items: MutableLiveData<List<ListItem>> = purposeItemsLiveData

    init {
        // Runs on viewModelScope, which resumes on the main thread, so assigning value here
        // follows LiveData's rule that setValue runs on the main thread.
        viewModelScope.launch {
            purposeItemsLiveData.value = withContext(Dispatchers.Default) {
                val list = mutableListOf<ListItem>()
                list.add(PurposeLearnMoreHeaderData(purposeData.name))
                list.add(PurposeLearnMoreTextData(purposeData.description))
                // The illustrations header is added only when there is at least one illustration,
                // and each illustration becomes its own text row.
                if (purposeData.illustrations.isNotEmpty()) {
                    list.add(PurposeLearnMoreHeaderData(resourceProvider.getString(R.string.pp_purposeIllustrations_title)))
                    purposeData.illustrations.forEach {
                        list.add(PurposeLearnMoreTextData(it))
                    }
                }
                // Only PurposeType.Purpose produces two vendor sections, consent and legitimate
                // interest, and attaches stored consent values to its rows.
                when (purposeData.purposeType) {
                    PurposeType.Purpose -> {
                        val vendors = melraNoCache.vendorList.filter { purposeData in it.purposes }
                        // The vendor count fills the #1 placeholder, so with 3 matching vendors
                        // "#1" becomes "3".
                        val title = resourceProvider.formatString(
                            R.string.pp_purposeVendors_title,
                            vendors.size.toString(),
                        )
                        list.add(PurposeLearnMoreHeaderData(title))

                        // Appends one row per vendor, in vendorList order, after the header. The
                        // consent value is looked up by vendor id and is null when the map has no
                        // entry for it.
                        vendors.mapTo(list) { entry ->
                            PurposeLearnMoreVendorItemData(
                                entry.name,
                                entry.id,
                                melraNoCache.vendorsConsent[entry.id],
                            )
                        }

                        // A vendor qualifies if the purpose is in either its legIntPurposes or its
                        // flexiblePurposes, so the same vendor can also appear in the consent
                        // section above.
                        val legIntVendors =
                            melraNoCache.vendorList.filter { purposeData in it.legIntPurposes || purposeData in it.flexiblePurposes }
                        val legIntTitle = resourceProvider.formatString(
                            R.string.pp_vendorsLegInt_title,
                            legIntVendors.size.toString(),
                        )
                        list.add(PurposeLearnMoreHeaderData(legIntTitle))

                        legIntVendors.mapTo(list) { entry ->
                            PurposeLearnMoreVendorItemData(
                                entry.name,
                                entry.id,
                                melraNoCache.legIntVendorsConsent[entry.id],
                            )
                        }
                    }
                    // Feature rows carry no consent value, so null is passed for each vendor.
                    PurposeType.Feature -> {
                        val vendors = melraNoCache.vendorList.filter { purposeData in it.features }
                        val title = resourceProvider.formatString(
                            R.string.pp_purposeFeatures_title,
                            vendors.size.toString(),
                        )
                        list.add(PurposeLearnMoreHeaderData(title))

                        vendors.mapTo(list) { entry ->
                            PurposeLearnMoreVendorItemData(
                                entry.name,
                                entry.id,
                                null,
                            )
                        }
                    }
                    // Special purposes likewise list vendors with a null consent value and a
                    // count-based title.
                    PurposeType.SpecialPurpose -> {
                        val vendors =
                            melraNoCache.vendorList.filter { purposeData in it.specialPurposes }
                        val title = resourceProvider.formatString(
                            R.string.pp_purposeSpecialPurposes_title,
                            vendors.size.toString(),
                        )
                        list.add(PurposeLearnMoreHeaderData(title))

                        vendors.mapTo(list) { entry ->
                            PurposeLearnMoreVendorItemData(
                                entry.name,
                                entry.id,
                                null,
                            )
                        }
                    }
                }
                // The finished list becomes the result of withContext, which the outer line
                // assigns to the LiveData.
                return@withContext list
            }
        }
    }
}
