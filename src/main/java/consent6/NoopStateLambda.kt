/*
 * A shared Region callback that ignores its argument and returns Unit.
 */
package consent6

import applies.Region

object NoopStateLambda : Function1<Region, Unit> {
    override fun invoke(it: Region) {}
}
