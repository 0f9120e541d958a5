package consent6

import android.content.Context
import util.coroutine.LazyValue2 as LazyValue

/**
 * [LazyValue] holding the [ConsentManager2] created from a [Context].
 */
public class ConsentManagerFactory(
    create: (Context) -> ConsentManager2
) : LazyValue<ConsentManager2, Context>(create)
