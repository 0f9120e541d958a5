package consent.partners

import app.consent.list.ListItem
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import java.util.Objects

// 7 is this row's view type; it is also mixed into the stable item id
internal data class AnalyticsPartnerData(
    override var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val analyticsData: AnalyticsData,
    override var isExpanded: Boolean = false
) : ListItem(7), PartnerItem {

    override val titleRes: Int? get() = analyticsData.agapId
    override val name: String get() = analyticsData.name
    /**
     * Hashes analyticsData.analytics rather than the name, so two entries with equal analytics
     * values share one itemId.
     */
    override val itemId: Int = Objects.hash(7, analyticsData.analytics)
}
