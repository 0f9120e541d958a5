/*
 * Describes what the screen shows. Each state fixes whether the page content and the progress
 * indicator are visible, with loading and ready kept as shared single instances and Error carrying
 * its own texts.
 */
package app.consent5

/**
 * Error sets neither flag, so a view has to render its title and message in place of the page.
 */
sealed class ConsentViewState(
    val showsContent: Boolean,
    val showsProgress: Boolean,
) {
    class ViewStateLoading(
        showsContent: Boolean,
        showsProgress: Boolean
    ) : ConsentViewState(showsContent, showsProgress) {
        companion object {
            /**
             * Shows progress without content. The view model starts in this state.
             */
            val instance = ViewStateLoading(
                showsContent = false,
                showsProgress = true
            )
        }
    }

    class ViewStateReady(
        showsContent: Boolean,
        showsProgress: Boolean
    ) : ConsentViewState(showsContent, showsProgress) {
        companion object {
            /**
             * Shows content only, with progress hidden.
             */
            val instance = ViewStateReady(
                showsContent = true,
                showsProgress = false
            )
        }
    }

    data class Error(
        val errorTitle: String,
        val errorMessage: String
    ) : ConsentViewState(
        showsContent = false,
        showsProgress = false
    )
}
