/*
 * Common base for per-network adapters: it binds one network and a context, leaves the testing and
 * consent hooks null for subclasses to override, and reads initialization state from the shared
 * initialized-network set.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import consent6.ConsentAds
import app.ads2.AdNetworkFragment
import ads.network.base.InitializedNetworks
import operators.InitCompletableImpl
import reactive.InitCompletable

abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    val context: Context
) : AdNetworkFragment {

    override fun determineConsentPriority(mediator: MediationSdkSupport): Int = 128

    override val enableTesting: ((Boolean) -> Unit)? = null

    override val boolConsentConsumer: ((Boolean) -> Unit)? = null

    override val iabConsentConsumer: ((ConsentAds) -> Unit)? = null

    open val isInitialized: Boolean
        get() = InitializedNetworks.networks.contains(adNetwork)

    /**
     * A new completable is built on each access; it waits for this network's initialization.
     */
    open val initCompletable: InitCompletable
        get() = InitCompletableImpl {
            InitializedNetworks.awaitInitialization(adNetwork)
        }

    /**
     * Checks consent for the bound network by its network name.
     */
    fun ConsentAds.isPersonalized(): Boolean =
        isNetworkConsented(adNetwork.networkName)
}
