package app.consent5

/**
 * Each state fixes whether the progress indicator and the content are shown.
 */
sealed class ConsentViewState(
    val showsProgress: Boolean,
    val showsContent: Boolean,
) {
    class ViewStateReady(
        showsProgress: Boolean,
        showsContent: Boolean
    ) : ConsentViewState(showsProgress, showsContent) {
        companion object {
            /**
             * Shows content without progress. The view model starts in this state.
             */
            val instance = ViewStateReady(
                showsProgress = false,
                showsContent = true
            )
        }
    }

    class ViewStateLoading(
        showsProgress: Boolean,
        showsContent: Boolean
    ) : ConsentViewState(showsProgress, showsContent) {
        companion object {
            /**
             * Shows progress only, with content hidden.
             */
            val instance = ViewStateLoading(
                showsProgress = true,
                showsContent = false
            )
        }
    }

    /**
     * Shows neither progress nor content, only the error texts.
     */
    data class Error(
        val errorTitle: String,
        val errorMessage: String
    ) : ConsentViewState(
        showsProgress = false,
        showsContent = false
    )
}
