package state

import kotlinx.coroutines.flow.Flow

/**
 * The A/B test module's state as others read it: the active groups (test name to group), each
 * time they change.
 */
class AbTestState(val groups: Flow<Map<String, String>>)
