/*
 * Builds a ConsentManager2 from a Context; the companion's single instance is the function passed
 * to ConsentManager2's creator.
 */
package consent6

import android.content.Context

internal class ConsentManagerConstructor : (Context) -> ConsentManager2 {

    companion object {

        val FACTORY: (Context) -> ConsentManager2 = ConsentManagerConstructor()
    }

    override fun invoke(context: Context): ConsentManager2 = ConsentManager2(context)
}
