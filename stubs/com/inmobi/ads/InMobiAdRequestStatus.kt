package com.inmobi.ads

/** Stand-in for InMobi's request status: why a load failed. */
class InMobiAdRequestStatus(val statusCode: StatusCode) {
    /**
     * Here the message is the code's name, while InMobi's status gives descriptive text.
     */
    val message: String get() = statusCode.name

    enum class StatusCode { NO_FILL, INTERNAL_ERROR }
}
