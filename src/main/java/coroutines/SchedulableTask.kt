/*
 * Base for tasks that map an input value to a result.
 */
package coroutines

import coroutines.core.hexAddress

abstract class SchedulableTask {

    abstract fun execute(value: Any?): Any?

    final override fun toString(): String = "${javaClass.simpleName}@${hexAddress(this)}"
}
