/*
 * Because appliesFlow is a StateFlow, it always has a current ConsentState to read.
 */
package applies

import kotlinx.coroutines.flow.StateFlow

/**
 * The applies request's state and the stored region, as the consent manager reads them.
 */
interface AppliesProvider {
    val appliesFlow: StateFlow<ConsentState>
    val region: Region
}
