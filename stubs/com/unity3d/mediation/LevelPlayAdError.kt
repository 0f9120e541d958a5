package com.unity3d.mediation

/** Stand-in for LevelPlay's ad error; 509 is LevelPlay's no-fill code. */
class LevelPlayAdError(val adUnitId: String?, val errorCode: Int, val errorMessage: String) {
    override fun toString() = "LevelPlayAdError(adUnitId=$adUnitId, errorCode=$errorCode, errorMessage=$errorMessage)"

    companion object {
        const val ERROR_CODE_NO_AVAILABLE_AD = 509
        const val ERROR_CODE_SHOW_FAILED = 510
    }
}
