package util

/** A config flag (1 on, 0 off) as a Boolean; [default] when it is absent. */
fun toBooleanOrDefault(default: Boolean, value: Int?): Boolean = value?.let { it != 0 } ?: default
