package idutils

/** An ad unit, slot or app id from the config is usable when it is set and not blank. */
internal fun isValidId(id: String?): Boolean = !id.isNullOrBlank()
