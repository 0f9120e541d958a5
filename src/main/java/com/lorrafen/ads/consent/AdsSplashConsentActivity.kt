/*
 * Base splash consent screen that owns a disposable bag and disposes it before the superclass
 * destroy runs.
 */
package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import disposables.DisposableBag

abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    @JvmField
    val disposables = DisposableBag()

    final override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
