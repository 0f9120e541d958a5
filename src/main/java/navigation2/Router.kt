/*
 * Applies navigation commands to an attached activity and queues them while none is attached.
 * Setting a host drains the queue in order. A fragment command adds the target class to
 * R.id.fragmentContainer in one back-stack transaction. That transaction hides the current screen
 * and picks an animation from the target's class. A pop undoes the latest such transaction, and an
 * activity command starts the intent as given.
 */
package navigation2


import adpreferences.AdPreferencesFragment
import melrano.purposes.MelraNoFragment
import androidx.lifecycle.Lifecycle
import animation.FragmentAnimation
import app.consent.viewmodel.ConsentViewModelHolder
import app.consent3.ConsentLogger
import browser.BrowserFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.hidden.spots.R
import consent.ads.AdsFragment
import consent.ui.purposelearnmore.PurposeLearnMoreFragment
import java.util.LinkedList

internal class Router {

    /** The activity that shows the screens; commands queued while none was attached run once one is. */
    var host: NavigationHost? = null
        set(value) {
            field = value
            // The identity check stops draining if a queued command reassigns host; that nested
            // assignment then drains the rest itself, or leaves them queued if it sets null.
            // Setting null never clears the queue.
            while (value != null && field === value && pendingCommands.isNotEmpty()) {
                execute(pendingCommands.removeFirst())
            }
        }

    /**
     * FIFO, so queued commands run in the order they were issued.
     */
    private val pendingCommands = LinkedList<NavigationEvent>()

    fun execute(command: NavigationEvent) {
        // A local copy lets the mutable property be smart-cast and keeps one host for the whole
        // command.
        val host = host
        if (host == null) {
            pendingCommands.add(command)
        } else {
            val activity = host.activity
            when (command) {
                is NavigationEvent.OpenFragment -> {
                    val fragmentManager = activity.supportFragmentManager
                    val currentFragment =
                        fragmentManager.findFragmentById(R.id.fragmentContainer)
                    // Only exact class equality counts below, so a subclass of a listed fragment
                    // falls to the default animation.
                    val currentScreen = currentFragment?.let { it::class }
                    val nextScreen = command.screen

                    // The first screen, placed in an empty container, never gets a custom
                    // animation.
                    val animation = if (currentScreen == null) {
                        FragmentAnimation.DEFAULT
                    } else when (nextScreen) {
                        AdPreferencesFragment::class,
                        PurposeLearnMoreFragment::class,
                        BrowserFragment::class,
                        PartnersFragment::class -> FragmentAnimation.SLIDE_FROM_RIGHT
                        MelraNoFragment::class -> FragmentAnimation.SLIDE_FROM_BOTTOM
                        AdsFragment::class,
                        ConsentViewModelHolder::class -> FragmentAnimation.FADE
                        else -> FragmentAnimation.DEFAULT
                    }

                    fragmentManager.beginTransaction()
                        .apply {
                            when (animation) {
                                // The four resources are enter, exit, popEnter and popExit in that
                                // order, so a pop plays the last two.
                                FragmentAnimation.SLIDE_FROM_RIGHT -> setCustomAnimations(
                                    R.anim.eb_consent_slide_in_left,
                                    R.anim.eb_consent_slide_out_right,
                                    R.anim.eb_consent_slide_in_right,
                                    R.anim.eb_consent_slide_out_left
                                )
                                // The new screen slides in from the bottom while the old one
                                // stays; on pop the old one stays while the new one slides out.
                                FragmentAnimation.SLIDE_FROM_BOTTOM -> setCustomAnimations(
                                    R.anim.eb_consent_slide_in_bottom,
                                    R.anim.eb_consent_stay,
                                    R.anim.eb_consent_stay,
                                    R.anim.eb_consent_slide_out_bottom
                                )
                                FragmentAnimation.FADE -> setCustomAnimations(
                                    R.anim.eb_consent_delayed_fade_in,
                                    R.anim.eb_consent_fade_out,
                                    R.anim.eb_consent_delayed_fade_in,
                                    R.anim.eb_consent_fade_out
                                )
                                else -> Unit
                            }
                        }
                        .setReorderingAllowed(true)
                        .add(
                            R.id.fragmentContainer,
                            nextScreen.java,
                            command.args
                        )
                        .addToBackStack(null)
                        .apply {
                            // The covered fragment stays in the container, hidden and capped at
                            // STARTED. Because these ops share the back-stack transaction, a pop
                            // shows it and restores its lifecycle. commit() runs later on the main
                            // thread and throws if the activity's state was already saved.
                            if (currentFragment != null) {
                                hide(currentFragment)
                                setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
                            }
                        }
                        .commit()
                }
                is NavigationEvent.PopEvent -> {
                    // popBackStack is asynchronous. An empty stack only logs a warning and never
                    // finishes the activity.
                    if (activity.supportFragmentManager.backStackEntryCount > 0) {
                        activity.supportFragmentManager.popBackStack()
                    } else {
                        ConsentLogger.w { "[Navigator] can't close fragment, back stack is empty" }
                    }
                }
                is NavigationEvent.OpenActivity -> {
                    // The intent is used as given, without added flags.
                    activity.startActivity(command.intent)
                }
            }
        }
    }
}
