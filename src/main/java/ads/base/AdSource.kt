/*
 * Declares what an ad source exposes: its init completable, a signal stream and two status flags.
 */
package ads.base

import reactive.EventStream
import reactive.InitCompletable
import signal.Signal

interface AdSource {

    val loader: InitCompletable
    val adState: EventStream<Signal>

    val isInitialized: Boolean

    val isReady: Boolean
}
