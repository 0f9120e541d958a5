package consent.vendorlist

/**
 * Keeps only server versions that are known, so -1 triggers no refresh.
 */
internal object VersionAvailablePredicate : (Int) -> Boolean {

    // -1 marks an unknown version
    override fun invoke(it: Int): Boolean = it != -1
}
