package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * This class is used to create [LifecycleOwner] whose host [Lifecycle.State.STARTED] state
 * is reported as [Lifecycle.State.CREATED].
 */
internal class LifecycleOwnerWrapper(private val delegatingLifecycle: DelegatingLifecycle) : LifecycleOwner {

    /**
     * Every read goes through the wrapper, so observers never see STARTED.
     */
    override val lifecycle: Lifecycle
        get() = delegatingLifecycle
}
