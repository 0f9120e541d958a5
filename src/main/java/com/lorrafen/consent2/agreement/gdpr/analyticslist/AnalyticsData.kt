package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics services whose data collection the e-privacy consent covers; the privacy store
 * keeps one consent per service.
 */
enum class AnalyticsData {
    ETS,
    ADJUST,
    FIREBASE,
}
