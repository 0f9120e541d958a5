package app.billing2

import android.annotation.SuppressLint

/**
 * Suppresses lint warnings about unused return values in this class.
 */
@SuppressLint("CheckResult")
class PurchaseSourceHolder(
    val source: ty.b
)
