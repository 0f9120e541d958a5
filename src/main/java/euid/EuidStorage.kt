/*
 * Declares a readable and writable euid string for implementations to store.
 */
package euid

interface EuidStorage {
    var euid: String
}
