package app.storage2

/**
 * Null counts as empty, so this is false for null.
 */
val CharSequence?.isNotEmpty: Boolean inline get() = !isNullOrEmpty()
