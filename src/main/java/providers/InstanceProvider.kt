/*
 * provide returns Any, so callers cast the result to the type they expect.
 */
package providers

/**
 * Hands out an instance built from what the provider holds.
 */
interface InstanceProvider {
    fun provide(): Any
}
