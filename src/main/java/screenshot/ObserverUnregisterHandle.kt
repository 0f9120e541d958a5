package screenshot

class ObserverUnregisterHandle(
    val flow: ScreenshotFlow,
    val observer: ScreenshotObserver
) : ly.d {
    /**
     * Removes the same observer instance that ScreenshotFlow registered, so its callbacks stop.
     */
    override fun cancel() {
        flow.resolver.unregisterContentObserver(observer)
    }
}
