/*
 * Forwards each action string it receives to the view model's link handler.
 */
package consent.partners

internal class LinkActionLambda(private val viewModel: PartnersViewModel) :
    Function1<String, Unit> {

    override fun invoke(action: String) = viewModel.handleLinkAction(action)
}
