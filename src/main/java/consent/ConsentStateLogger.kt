package consent

/**
 * The target of `com.lorrafen.unity.RequestListDispatcher`'s kind 1: handed each value the consumer receives (a
 * consent state, by its name). Nothing in the tree makes one.
 */
interface ConsentStateLogger : (Any) -> Unit
