/*
 * Wraps the InMobi init call so it can be passed along as a task; the context and config id are
 * read from the adapter only when run executes.
 */
package network.inmobi

import com.inmobi.sdk.InMobiSdk
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import ly.a_2

internal class InMobiInitRunnable(
    private val adapter: InMobiAdapter,
    private val onSuccess: InitSuccessCallback,
    private val onError: InitErrorCallback
) : a_2 {

    override fun run() {
        InMobiSdk.init(
            adapter.context,
            adapter.config.id,
            null,
            InMobiInitListener(onSuccess, onError)
        )
    }
}
