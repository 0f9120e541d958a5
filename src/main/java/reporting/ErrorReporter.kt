/*
 * initCompletable is a getter, so each read fetches FirebaseController.dataCollectionDefaultChange
 * again instead of keeping one Completable.
 */
package reporting

import io.reactivex.Completable
import ti.FirebaseController

/**
 * The crash/error reporter (Firebase); [initCompletable] completes once consent has let Firebase
 * initialize, and modules that need Firebase wait for it.
 */
object ErrorReporter {
    val initCompletable: Completable
        get() = FirebaseController.dataCollectionDefaultChange
}
