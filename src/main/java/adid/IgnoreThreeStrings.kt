package adid

/**
 * Callback taking three strings that does nothing.
 */
internal object IgnoreThreeStrings : (String, String, String) -> Unit {
    /**
     * Empty body, so all three arguments are discarded.
     */
    override fun invoke(a: String, b: String, c: String) {}
}
