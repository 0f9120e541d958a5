/*
 * Holds the lifecycle trackers supplied in LifecycleDi and exposes them through Lifecycle2.
 * Constructing an instance registers its activity tracker for the application's activity
 * callbacks. FACTORY keeps the shared instance: getOrCreate passes the dependencies to the
 * constructor, while get and every di-prefixed property read the instance already held. Those di
 * properties therefore resolve through the factory's instance rather than this object.
 */
package app.lifecycle.di

import activity.tracker.ActivityTracker
import activity.tracker.ActivityTrackerImpl
import android.app.Application
import android.content.Context
import application.FragmentTracker
import application.FragmentTrackerImpl
import fragment.FragmentTrackerProvider
import kotlinx.coroutines.flow.Flow
import session.LifecycleTracker
import session.LifecycleTracker2
import session.SessionInfo
import session.relay.SessionRelayTracker
import util.coroutine.LazyValue2

internal class LifecycleComponent(di: LifecycleDi) : Lifecycle2 {

    private val context = di.context
    override val activityTracker = di.activityTracker
    /**
     * fragmentTracker is taken from the LifecycleDi field applicationTracker (a
     * FragmentTrackerImpl), and applicationTracker is taken from sessionTracker (a
     * LifecycleTracker2).
     */
    override val fragmentTracker = di.applicationTracker
    override val applicationTracker = di.sessionTracker
    private val sessionTracker = di.sessionRelayTracker

    /**
     * Callbacks are registered on the application context, so activities created after
     * construction are reported to activityTracker.
     */
    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(activityTracker)
    }

    companion object {

        val FACTORY = LifecycleFactory(::LifecycleComponent)

        fun get(): Lifecycle2 = FACTORY.requireValue()

        fun getOrCreate(di: LifecycleDi): Lifecycle2 = FACTORY.getOrCreate(di)

    }

    class LifecycleFactory(
        creator: (LifecycleDi) -> Lifecycle2
    ) : LazyValue2<Lifecycle2, LifecycleDi>(creator)

    /**
     * Parameters required to build an instance of [LifecycleComponent].
     */
    data class LifecycleDi(
        val context: Context,
        val activityTracker: ActivityTrackerImpl,
        val fragmentTracker: FragmentTrackerProvider,
        val applicationTracker: FragmentTrackerImpl,
        val sessionTracker: LifecycleTracker2,
        val sessionRelayTracker: SessionRelayTracker
    )

    override val diActivityTracker: ActivityTracker
        get() = FACTORY.requireValue().activityTracker

    override val sessionRelayTracker: SessionRelayTracker
        get() = sessionTracker

    override val diApplicationTracker: LifecycleTracker
        get() = FACTORY.requireValue().applicationTracker

    override val diFragmentTracker: FragmentTracker
        get() = FACTORY.requireValue().fragmentTracker

    /**
     * Each read goes through the factory-held instance and calls asFlow on its applicationTracker.
     */
    override val sessionFlow: Flow<SessionInfo>
        get() = FACTORY.requireValue().applicationTracker.asFlow()

}
