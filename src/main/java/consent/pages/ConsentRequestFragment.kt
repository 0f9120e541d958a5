/*
 * Shows one consent request page and redraws all of its views each time the view model's state
 * LiveData emits. Taps on links in the message text are decoded into LinkAction values and passed
 * to the view model's navigator. Scroll indicators are recomputed on every scroll and after
 * layout; the scroll listener is attached in onStart and removed in onStop. Subclasses supply the
 * concrete view model.
 */
package consent.pages

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.consent3.ConsentLogger
import app.navigation.BaseFragment
import app.storage2.ViewBindingProperty
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.hidden.spots.R
import consent.span.LinkSpanBuilder
import consent.span.SpanLinkMovementMethod
import databinding.EbConsentRequestFragmentBinding
import navigation2.MelraNoOpenMode
import window.SystemBarsStyler

internal abstract class ConsentRequestFragment : BaseFragment<ConsentRequestViewModel>() {

    /**
     * The binding comes from ConsentRequestBindingFactory, which binds the generated class to the
     * view inflated in onCreateView.
     */
    private val bindingDelegate = ViewBindingProperty(this, ConsentRequestBindingFactory, null)
    val binding by bindingDelegate

    /**
     * The scroll coordinates are ignored because the indicators are derived from
     * canScrollVertically, not from offsets.
     */
    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    abstract override val viewModel: ConsentRequestViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.eb_consent_request_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume as well as in onViewCreated, so the bar style is set again each
        // time the fragment returns to the foreground.
        SystemBarsStyler.applySystemBarStyle(requireActivity(), null)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so indicators update only while the fragment is started.
        binding.scroll.setOnScrollChangeListener(scrollChangeListener)
    }

    override fun onStop() {
        // Stops any nested scroll still in progress before the listener is detached.
        binding.scroll.stopNestedScroll()
        // The cast to the nullable NestedScrollView listener type picks NestedScrollView's
        // overload; a bare null would be ambiguous with View's own setOnScrollChangeListener.
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SystemBarsStyler.applySystemBarStyle(requireActivity(), null)

        // Both the button and the toolbar's navigation icon call handleBack, which does nothing in
        // the base view model unless a subclass overrides it.
        binding.positiveAction.setOnClickListener { viewModel.handleBack() }
        binding.toolbar.setNavigationOnClickListener { viewModel.handleBack() }

        binding.message.apply {
            // The text is rebuilt from state on every emission, so the TextView does not save it
            // to instance state.
            isSaveEnabled = false
            movementMethod = SpanLinkMovementMethod.getInstance()
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // if the fragment lives on.
        viewModel.state.observe(viewLifecycleOwner) { state ->

            binding.title.text = state.titleRes?.let(::getString).orEmpty()
            binding.title.isVisible = state.titleRes != null

            binding.subtitle.text = state.subtitleRes?.let(::getString).orEmpty()
            binding.subtitle.isVisible = state.subtitleRes != null

            binding.positiveAction.text = state.buttonRes?.let(::getString).orEmpty()
            // A required page shows the toolbar and hides the button bar and positive button; a
            // non-required page shows the button bar and hides the toolbar.
            binding.positiveAction.isVisible = !state.required
            binding.toolbar.isVisible = state.required
            binding.buttonBar.isVisible = !state.required

            val resourceProvider = viewModel.resourceProvider
            // The content is turned into Spanned text and wrapped so that tapping a link passes
            // its action string to this callback.
            binding.message.text = LinkSpanBuilder(state.content.toSpanned(resourceProvider)) { action ->
                when (val item = LinkAction.fromAction(action)) {
                    // An action string that LinkAction.fromAction cannot map only logs a warning;
                    // nothing is opened.
                    null -> ConsentLogger.w("[ConsentRequestViewModel] action=$action should be implemented")
                    else -> {
                        val navigator = viewModel.navigator
                        when (item) {
                            is LinkAction.UrlAction ->
                                if (viewModel.backPressEnabled) {
                                    viewModel.backPressEnabled = false
                                    viewModel.consentLogger.trackLinkClick(item.url, state.key)
                                    navigator.open(
                                        viewModel.resourceProvider.getString(item.titleResId),
                                        item.url,
                                    )
                                }

                            is LinkAction.ScreenAction -> when (item) {
                                LinkAction.ScreenAction.open_option_screen -> {
                                    if (viewModel.backPressEnabled) {
                                        // Unlike the other actions, this one checks the guard
                                        // without clearing it, so each repeated tap calls showPage
                                        // again.
                                        navigator.showPage(ConsentPage.TermsOptionsPage.DEFAULT)
                                    }
                                }

                                LinkAction.ScreenAction.open_leg_int -> {
                                    if (viewModel.backPressEnabled) {
                                        viewModel.backPressEnabled = false
                                        // The guard is cleared before the mode switch, so a second
                                        // tap cannot trigger the switch twice.
                                        navigator.setMode(MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Hidden when summaryRes is null; the click listener is replaced on every emission
            // rather than stacked.
            binding.messageAction.isGone = state.summaryRes == null
            binding.messageAction.text = state.summaryRes?.let(::getString).orEmpty()
            binding.messageAction.setOnClickListener { viewModel.refresh() }

            // Update scroll indicator visibility based on scroll content size
            binding.scrollContent.apply {
                // Once the view is laid out with no layout pending, canScrollVertically already
                // reflects the new content, so the indicators can be updated right away.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    updateScrollIndicators()
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // The listener removes itself so it runs once; without this, every
                            // state emission would add another listener that fires on every later
                            // layout.
                            view.removeOnLayoutChangeListener(this)
                            updateScrollIndicators()
                        }
                    })
                }
            }

            // TermsOptionsPage states take the centered vertical bias dimen and all other pages
            // the default one; assigning layoutParams back makes the new bias take effect.
            binding.popupContent.layoutParams = (binding.popupContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                val value = TypedValue()
                binding.popupContent.context.resources.getValue(when (state) {
                    is ConsentPage.TermsOptionsPage -> R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
                    else -> R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
                }, value, true)
                verticalBias = value.float
            }
        }
    }

    /**
     * At the top of scrollable content, canScrollVertically(-1) is false and
     * canScrollVertically(1) is true, so only the down indicator shows. The extra bottom space
     * appears whenever content overflows in either direction.
     */
    fun updateScrollIndicators() {
        val hasContentAbove = binding.scroll.canScrollVertically(-1)
        val hasContentBelow = binding.scroll.canScrollVertically(1)

        binding.scrollIndicatorUp.isVisible = hasContentAbove
        binding.scrollIndicatorDown.isVisible = hasContentBelow
        binding.scrollContentBottomExtraSpace.isVisible = hasContentAbove || hasContentBelow
    }

    /**
     * Binds the generated binding class to an existing view instead of inflating a new one.
     */
    private object ConsentRequestBindingFactory :
        Function1<View, EbConsentRequestFragmentBinding> {

        override fun invoke(p1: View): EbConsentRequestFragmentBinding {
            return EbConsentRequestFragmentBinding.bind(p1)
        }
    }
}
