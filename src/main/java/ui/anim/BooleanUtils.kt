package ui.anim

// true if every value is true, null if the values are mixed, false if none is true or the collection is empty
fun Collection<Boolean>.anyOrNull(): Boolean? {
    val allTrue = all { it }
    // any is checked first so an empty collection yields false.
    return if (any { it }) allTrue.takeIf { it } else false
}
