package u00

/**
 * The owner of the class descriptor that `EventDispatchLambda`'s kind 3 builds (no annotations); the lambda only
 * checks its type.
 */
internal class a_2
