package lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This lambda is used to update data from source one no more than once in 300ms.
 */
internal class SlowDownUpdatesLambda(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val mediatorData: MediatorLiveData<Any?>,
    private val sourceData: MutableLiveData<Any?>,
    private val scope: LifecycleCoroutineScope
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The first update in a quiet period is applied at once; later ones within the window are
        // dropped.
        if (jobRef.element == null) { // No delayed update is pending
            mediatorData.value = sourceData.value // Immediate update
            jobRef.element = scope.launch {
                // After 300 ms, apply the latest source value if it changed meanwhile.
                delay(300L)
                if (mediatorData.value != sourceData.value) {
                    mediatorData.value = sourceData.value
                } // Odd update is not needed
                // Clearing the job reopens the window for the next immediate update.
                jobRef.element = null
            }
        }
    }
}
