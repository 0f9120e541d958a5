package library.constants

import androidx.annotation.RestrictTo

/**
 * Object holds all constants
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LibraryConstants {

    /**
     * A val rather than a const, so it is read through a getter.
     */
    val defaultValue: Int = 0

}
