/*
 * Forwards each received string to the view model's link handling.
 */
package consent.partners

internal class ViewModelStringAction(
    private val viewModel: PartnersViewModel
) : (String) -> Unit {

    override fun invoke(p1: String) {
        viewModel.handleLinkAction(p1)
    }
}
