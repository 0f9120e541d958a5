/*
 * Extension that marks every partner in the Agap list as accepted and saves the ACCEPTED state.
 */
package obdalio

internal suspend fun ObdaLioManagerImpl.acceptAll() {
    val agapPartners = store.getAgapList()

    val agapAccepted = mutableMapOf<Int, Boolean>()
    agapPartners.associateBy({ it.id }, { true }).toMap(agapAccepted)

    // No version is passed, so the default version 1 is stored.
    updateState(ObdaLioState.ACCEPTED, ObdaLioStateInfo(agapAccepted))
}
