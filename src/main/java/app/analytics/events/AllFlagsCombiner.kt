/*
 * Returns true only when all four Boolean arguments are true; the String and Int arguments are
 * ignored.
 */
package app.analytics.events

private object AllFlagsCombiner : (
    String, Int, Boolean, Boolean, Boolean, Boolean
) -> Boolean {

    override fun invoke(
        p1: String,
        p2: Int,
        p3: Boolean,
        p4: Boolean,
        p5: Boolean,
        p6: Boolean
    ): Boolean {
        return p3 && p4 && p5 && p6
    }
}
