/*
 * Groups two event channels, one for each impression counter, so the settings store publishes its
 * writes and the caps listen without knowing each other.
 */
package core

import eventbus.Channel

/**
 * What the settings store is handed for telling the ads about counter writes: [events] carries
 * each new interstitial impression count, for the caps that read them.
 */
class CoroutineScopeHolder {
    /**
     * One Events object per holder, so every write to a counter goes to the same channel instance.
     */
    val events = Events()

    class Events {
        /** Each write of the interstitial impression count. */
        val interstitialCapChanged = Channel<Int>()

        /** Each write of the cross promo interstitial impression count. */
        val interstitialLanviTecCapChanged = Channel<Int>()
    }
}
