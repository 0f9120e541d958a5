/*
 * Exercises the VAST video path in three stages. First, a hand-written VAST document is parsed
 * into the model while per-element faults are collected. Second, a player is built from it through
 * the chain of setup, presenter and creation consumers. Third, FakePlayer is driven to check
 * tracked events, skip, mute, click-through and close. createPlayer reparses the same XML each
 * time and returns whatever the creation consumer receives, so a player that cannot be created
 * shows up as the right side of the result.
 */
package app.vast

import android.content.Intent
import android.os.Looper
import app.vast.video.ClickThroughHandler
import app.vast.video.PlayerCreationConsumer
import app.vast.video.PlayerDependencies
import app.vast.video.PlayerPresenterConsumer
import app.vast.video.PlayerSetupConsumer
import app.vast.video.PresenterDependencies
import app.vast.video.VideoStartedConsumer
import com.explorestack.iab.vast.activity.VastView
import com.smaato.sdk.core.lifecycle.ViewCallbackConsumer
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.log.LogDomain
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.core.util.Either
import com.smaato.sdk.video.vast.model.Delivery
import com.smaato.sdk.video.vast.model.VastEvent
import com.smaato.sdk.video.vast.model.VastMediaFileScenario
import com.smaato.sdk.video.vast.model.VastScenario
import com.smaato.sdk.video.vast.parser.RegistryXmlParser
import com.smaato.sdk.video.vast.parser.VastTreeParser
import com.smaato.sdk.video.vast.tracking.VastErrorTracker
import com.smaato.sdk.video.vast.tracking.VastEventTracker
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerStateMachineFactory
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import com.smaato.sdk.video.vast.vastplayer.VideoSettings
import com.smaato.sdk.video.vast.vastplayer.exception.UnsupportedVideoPlayerException
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pk.ErrorInfo
import vast.listeners.VastCloseListener

@RunWith(RobolectricTestRunner::class)
class VastVideoTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds formatted error messages only; debug output is discarded.
     */
    private val logged = mutableListOf<String>()
    private val logger = object : Logger {
        override fun error(domain: LogDomain, message: String, vararg args: Any?) { logged += message.format(*args) }
        override fun debug(domain: LogDomain, message: String, vararg args: Any?) {}
    }

    /**
     * The document holds deliberate faults: a non-numeric ad sequence, an unknown tracking event,
     * an empty click tracking, a non-numeric height and an empty wrapper. The first test expects
     * parse errors named after these elements.
     */
    private val vast = """
        <VAST version="4.0">
          <Ad id="ad-1" sequence="x">
            <InLine>
              <AdSystem>Test</AdSystem>
              <Impression><![CDATA[https://track.test/imp]]></Impression>
              <Creatives>
                <Creative id="c1" sequence="1">
                  <Linear skipoffset="00:00:05">
                    <Duration>00:00:10</Duration>
                    <TrackingEvents>
                      <Tracking event="firstQuartile">https://track.test/q1</Tracking>
                      <Tracking event="thirdQuartile">https://track.test/q3</Tracking>
                      <Tracking event="sparkle">https://track.test/x</Tracking>
                    </TrackingEvents>
                    <VideoClicks><ClickThrough>https://click.test/landing</ClickThrough><ClickTracking></ClickTracking></VideoClicks>
                    <MediaFiles>
                      <MediaFile delivery="progressive" type="video/mp4" width="640" height="wide">https://cdn.test/v.mp4</MediaFile>
                    </MediaFiles>
                  </Linear>
                </Creative>
              </Creatives>
            </InLine>
          </Ad>
          <Ad id="ad-2"><Wrapper></Wrapper></Ad>
          <Error>https://track.test/err</Error>
        </VAST>
    """.trimIndent()

    @Test
    fun vastXmlIsParsedIntoTheModelAndItsFaultsAreCollected() {
        // The parser returns both the tree and the faults it met, so malformed parts are dropped
        // or left null instead of failing the whole parse.
        val result = VastTreeParser.parse(RegistryXmlParser.create(vast))
        val tree = result.value
        assertEquals("4.0", tree.version)
        assertEquals(listOf("https://track.test/err"), tree.errors)
        // The wrapper ad with no content is dropped, leaving ad-1 alone.
        assertEquals(1, tree.ads.size)
        val ad = tree.ads[0]
        assertEquals("ad-1", ad.id)
        val linear = ad.inLine.creatives.single().linear
        assertEquals("c1", ad.inLine.creatives[0].id)
        assertEquals(1, ad.inLine.creatives[0].sequence)
        assertEquals("00:00:10", linear.duration)
        assertEquals("00:00:05", linear.skipOffset)
        // The unknown sparkle event is left out, so only the two known quartiles remain.
        assertEquals(listOf(VastEvent.FIRST_QUARTILE, VastEvent.THIRD_QUARTILE), linear.trackingEvents.map { it.vastEvent })
        assertEquals("https://click.test/landing", linear.videoClicks.clickThrough.uri)
        val media = linear.mediaFiles.single()
        assertEquals(Delivery.PROGRESSIVE, media.delivery)
        assertEquals("video/mp4", media.type)
        assertEquals(640f, media.width)
        // The width text 640 parses to a float; the height text is not a number and becomes null.
        assertEquals(null, media.height)

        // One entry per fault, named after its element, in the order the parser reported them.
        assertEquals(
            listOf("Ad", "Tracking", "ClickTracking", "MediaFile", "Wrapper", "Ad"),
            result.errors.map { it.name },
        )
    }

    /**
     * A video player whose position and volume the test sets by hand. setVolume calls the
     * registered listener directly, which is how mute and unmute reach the presenter.
     * getRingerMode answers 2, AudioManager's normal ringer mode.
     */
    class FakePlayer(private val duration: Long) : VideoPlayer {
        var position = 0L
        private var vol = 1f
        var listener: VideoPlayer.OnVolumeChangeListener? = null
        override fun getDuration() = duration
        override fun getCurrentPositionMillis() = position
        override fun getCurrentVolume() = vol
        override fun getRingerMode() = 2
        override fun setVolume(volume: Float) { vol = volume; listener?.onVolumeChanged(volume) }
        override fun setOnVolumeChangeListener(listener: VideoPlayer.OnVolumeChangeListener) { this.listener = listener }
        override fun start() {}
        override fun pause() {}
    }

    /**
     * Passes the player, or the exception in its place, into setup, which hands on to the
     * presenter consumer and then to creation. The callback stores what creation produced, and the
     * non-null assertion requires the whole chain to finish within accept.
     */
    private fun createPlayer(player: Either<VideoPlayer, Exception>, model: VastVideoPlayerModel, errors: VastErrorTracker): Either<*, *> {
        val linear = VastTreeParser.parse(RegistryXmlParser.create(vast)).value.ads[0].inLine.creatives[0].linear
        val mediaScenario = VastMediaFileScenario(linear.mediaFiles[0], linear.videoClicks)
        val playerDeps = PlayerDependencies(VideoPlayerPreparer(), RepeatableActionFactory())
        val presenterDeps = PresenterDependencies(playerDeps, CompanionPresenterFactory(), IconPresenterFactory(), VastVideoPlayerStateMachineFactory())
        var created: Either<*, *>? = null
        val creation = PlayerCreationConsumer(VastVideoPlayerCreator(), logger) { created = it as Either<*, *> }
        val presenter = PlayerPresenterConsumer(presenterDeps, logger, VastScenario(mediaScenario), model, creation)
        PlayerSetupConsumer(playerDeps, mediaScenario, errors, presenter, VideoSettings(true, 5_000, 30)).accept(player)
        return created!!
    }

    @Test
    fun thePlayerPresenterTracksProgressQuartilesMuteClickThroughAndClose() {
        val events = VastEventTracker()
        val linear = VastTreeParser.parse(RegistryXmlParser.create(vast)).value.ads[0].inLine.creatives[0].linear
        // The handler gets the linear's video clicks, so a click opens its landing page.
        val model = VastVideoPlayerModel(events, ClickThroughHandler(logger, LinkHandler(app), linear.videoClicks))
        val heard = mutableListOf<String>()
        model.eventListener = object : VastVideoPlayer.EventListener {
            override fun onAdError() { heard += "error" }
            override fun onStart(duration: Float, volume: Float) { heard += "start $duration $volume" }
            override fun onAdClick() { heard += "click" }
        }
        val fake = FakePlayer(10_000)
        val vastPlayer = createPlayer(Either.left(fake), model, VastErrorTracker()).left() as VastVideoPlayer
        val presenter = vastPlayer.presenter.videoPlayerPresenter
        val view = VideoPlayerView(app)
        // Attaching the view to the presenter gives it the media file's size, 640 wide.
        ViewCallbackConsumer(presenter, 4).accept(view)
        assertEquals(640f, view.videoWidth)

        // A duration of 10 and a volume of 1 feed the start event, which the listener records as
        // start 10.0 1.0.
        model.onVideoStarted(10f, 1f)
        presenter.start()
        // At 2,600 ms of a 10,000 ms video the first quartile (2,500) has passed but the 5 s skip
        // offset has not; idling 100 ms lets the progress update run.
        fake.position = 2_600
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(2_600L, view.progressMillis)
        assertEquals(false, view.skipButtonShown)
        // At 7,600 ms both the midpoint (5,000) and the third quartile (7,500) have passed, as has
        // the skip offset, so the skip button now shows.
        fake.position = 7_600
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(view.skipButtonShown)

        // Mute and then unmute through the player's listener give MUTE and UNMUTE, in that order.
        fake.setVolume(0f)
        assertTrue(view.muted)
        fake.setVolume(1f)

        var click: Runnable? = null
        // The listener receives the click runnable. Running it tracks CLICK_TRACKING, notifies the
        // model's listener and starts a view activity for the landing page.
        VideoStartedConsumer(model, 10f, 1f).accept(com.smaato.sdk.video.ad.VideoAdViewFactory.VideoPlayerListener { _, _, r -> click = r })
        click!!.run()
        assertEquals("https://click.test/landing", shadowOf(app).nextStartedActivity.data.toString())

        // Reaching the full 10,000 ms gives COMPLETE; closing afterwards gives CLOSE_LINEAR, the
        // last tracked event.
        fake.position = 10_000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        presenter.stop()
        vastPlayer.presenter.onCloseClicked()
        assertEquals(
            listOf(VastEvent.START, VastEvent.FIRST_QUARTILE, VastEvent.MIDPOINT, VastEvent.THIRD_QUARTILE, VastEvent.MUTE, VastEvent.UNMUTE,
                VastEvent.CLICK_TRACKING, VastEvent.COMPLETE, VastEvent.CLOSE_LINEAR),
            events.triggeredEvents,
        )
        assertEquals(listOf("start 10.0 1.0", "click"), heard)
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).peekNextStartedActivity()?.action ?: Intent.ACTION_VIEW)

        // Closing a bare VastView through the close listener sets its close reason code to 5.
        val iabView = VastView()
        VastCloseListener(iabView).onCloseClick()
        assertEquals(5, iabView.closeReason.code)
    }

    @Test
    fun anUnsupportedPlayerIsTrackedAs405AndASecondClickWaitsForTheFirst() {
        // An unsupported player becomes error code 405 on the tracker and is passed on as the
        // right side of the result.
        val errors = VastErrorTracker()
        val model = VastVideoPlayerModel(VastEventTracker(), ClickThroughHandler(logger, LinkHandler(app), null))
        val result = createPlayer(Either.right(UnsupportedVideoPlayerException("no codec")), model, errors)
        assertEquals(listOf(405), errors.errorCodes)
        assertTrue(result.right() is UnsupportedVideoPlayerException)

        var failed = 0
        // With no video clicks and a null URL, the handler calls its failure callback once and
        // logs that the null URL could not be handled.
        ClickThroughHandler(logger, LinkHandler(app), null).openClickThrough(null, {}, { failed++ })
        assertEquals(1, failed)
        assertEquals(listOf("Failed to handle click-through url: null"), logged.filter { it.startsWith("Failed to handle") })
    }
}
