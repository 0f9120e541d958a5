package app.storage2

/**
 * Null counts as empty, so this is false for null.
 */
val CharSequence?.isNotEmpty: Boolean inline get() = !isNullOrEmpty()

/** Function form of [isNotEmpty], for the callers that test a nullable id with a call. */
@JvmName("isNotEmptyOrNull")
fun CharSequence?.isNotEmpty(): Boolean = !isNullOrEmpty()
