/*
 * Contract with a single method, get, which returns a value of type b.
 */
package device.memory

import gy.b

internal interface MemoryInfoProvider {

    fun get(): b
}
