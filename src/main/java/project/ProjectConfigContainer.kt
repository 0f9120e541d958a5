/*
 * A memberless object; getInstance returns that same object for callers that expect a method.
 */
package project

/**
 * The project's ads settings the ads component reads.
 * One instance per process.
 */
internal object ProjectConfigContainer {
    fun getInstance(): ProjectConfigContainer = this
}
