package com.ironsource.mediationsdk.adunit.adapter.listener

import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType

/** Stand-in for LevelPlay's banner callbacks to a custom adapter's mediator. */
interface BannerAdListener {
    fun onAdLoadSuccess(view: View, layoutParams: FrameLayout.LayoutParams)
    fun onAdLoadFailed(errorType: AdapterErrorType, errorCode: Int, errorMessage: String?)
    fun onAdOpened()
    fun onAdClicked()
    fun onAdLeftApplication()
    fun onAdScreenPresented()
    fun onAdScreenDismissed()
}
