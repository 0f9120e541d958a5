/*
 * Passes a tapped link URL to the view model's handleLinkAction.
 */
package consent.partners

internal class OtherLinkClickListener(
    private val viewModel: PartnersViewModel
) : (String) -> Unit {

    override fun invoke(url: String) {
        viewModel.handleLinkAction(url)
    }
}
