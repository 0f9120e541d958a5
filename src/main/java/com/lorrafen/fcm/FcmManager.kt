/*
 * Owns the FCM token store and writes each received token into it. The companion is built from the
 * constructor reference and is how the messaging service obtains an instance. Creating an instance
 * subscribes an init callback to the error reporter's init completable.
 */
package com.lorrafen.fcm

import android.content.Context
import fcminit.FcmInitCallback
import fcmlogging.FcmLogs
import fcmstorage.FcmTokenStore
import reporting.ErrorReporter
import util.coroutine.LazyValue2

public class FcmManager(
    context: Context
) {

    public companion object
        : LazyValue2<FcmManager, Context>(::FcmManager)

    class TokenFetchCallback(private val manager: FcmManager)
        : (String) -> Unit {
        
        override fun invoke(token: String) {
            FcmLogs.logInfo("Fetching token successful: $token")
            manager.tokenStore.fcmToken.set(token)
        }
    }

    /**
     * This is declared above the init block, so it is already set when FcmInitCallback receives
     * this.
     */
    public val tokenStore: FcmTokenStore = FcmTokenStore(context)

    /** The token observer's answer: stored as a fetched token is. */
    public fun onTokenReceived(token: String): Unit = TokenFetchCallback(this)(token)

    init {
        ErrorReporter.initCompletable
            .subscribe(FcmInitCallback(this))
    }

}
