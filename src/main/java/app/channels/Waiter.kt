/*
 * Wraps an e3_2 delegate; toString shows it as WaiterEB plus the delegate.
 */
package app.channels

import i00.e3_2

class Waiter(val delegate: e3_2) {

    override fun toString(): String = "WaiterEB($delegate)"
}
