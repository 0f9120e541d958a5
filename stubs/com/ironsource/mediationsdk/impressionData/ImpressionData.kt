package com.ironsource.mediationsdk.impressionData

import org.json.JSONObject

/** Stand-in for ironSource's impression-level revenue data (the JSON of one impression). */
class ImpressionData(private val data: JSONObject) {
    fun getAllData(): JSONObject = data
    val mediationAdUnitId: String? get() = data.optString("mediationAdUnitId").ifEmpty { null }
    val creativeId: String? get() = data.optString("creativeId").ifEmpty { null }
    val adUnit: String? get() = data.optString("adUnit").ifEmpty { null }
    val adFormat: String? get() = data.optString("adFormat").ifEmpty { null }
    val adNetwork: String? get() = data.optString("adNetwork").ifEmpty { null }
    val instanceName: String? get() = data.optString("instanceName").ifEmpty { null }
    val instanceId: String? get() = data.optString("instanceId").ifEmpty { null }
    val placement: String? get() = data.optString("placement").ifEmpty { null }
    val auctionId: String? get() = data.optString("auctionId").ifEmpty { null }
    val precision: String? get() = data.optString("precision").ifEmpty { null }
    val revenue: Double? get() = if (data.has("revenue")) data.optDouble("revenue") else null
}
