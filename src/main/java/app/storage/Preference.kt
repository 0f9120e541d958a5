/*
 * Read and write contract for one stored value of type T.
 */
package app.storage

interface Preference<T> {

    fun get(): T

    fun set(value: T)
}
