/*
 * RxJava Action that builds a fresh FcmTokenObserver on each run and runs it at once with the
 * stored manager.
 */
package fcminit

import com.lorrafen.fcm.FcmManager
import io.reactivex.functions.Action
import push.fcm.FcmTokenObserver

/**
 * Runs once the error reporter (Firebase) is initialized: the push module's token observer asks
 * Firebase Messaging for the current token and hands it to the manager.
 */
class FcmInitCallback(private val manager: FcmManager) : Action {
    override fun run() = FcmTokenObserver(manager).run()
}
