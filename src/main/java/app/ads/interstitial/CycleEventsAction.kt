package app.ads.interstitial

// Forwards the parameters of each load-cycle event.
class CycleEventsAction(private val controller: InterstitialController) {

    fun run(params: Map<String, Any?>) {
        // Params are passed on unchanged, including null values.
        controller.defaultScope.value.log(params)
    }
}
