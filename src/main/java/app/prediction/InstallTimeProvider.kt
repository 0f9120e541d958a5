/*
 * Computes the install time once, on first read, via InstallTimeLambda.
 */
package app.prediction

import android.app.Application

internal class InstallTimeProvider(
    context: Application,
) {

    val installTime: Long by lazy(InstallTimeLambda(context))

}
