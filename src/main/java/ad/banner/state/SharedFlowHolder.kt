/*
 * A MutableSharedFlow, created on first access, that replays the latest BannerStateInfo.
 */
package ad.banner.state

import kotlinx.coroutines.flow.MutableSharedFlow

class SharedFlowHolder {

    val sharedFlow: Lazy<MutableSharedFlow<BannerStateInfo>> = lazy { MutableSharedFlow(replay = 1) }
}
