/*
 * Singleton predicate that returns true only for session value 4.
 */
package com.lorrafen.ads

internal object SessionFourPredicate : (Int) -> Boolean {

    override fun invoke(session: Int): Boolean {
        return session == 4
    }
}
