/*
 * Orders AnalyticsData entries in ascending order by their order value, for use when sorting
 * analytics lists.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import java.util.Comparator

internal class AnalyticsDataComparator : Comparator<AnalyticsData> {

    override fun compare(o1: AnalyticsData, o2: AnalyticsData): Int {
        return compareValues(o1.order, o2.order)
    }

}
