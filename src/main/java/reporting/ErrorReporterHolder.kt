/*
 * enabled is a getter that re-reads FirebaseController.isEnabled on each access, so it follows
 * changes.
 */
package reporting

import ti.FirebaseController

/**
 * The error reporter's switch under the name the start-up code uses: on while consent lets Firebase
 * run (the state that DeviceCallbackFactory2 keeps in [FirebaseController]).
 */
object ErrorReporterHolder {
    val enabled get() = FirebaseController.isEnabled
}
