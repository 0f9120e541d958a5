package content

import http.Content.OutgoingContent

/**
 * Shared body with no bytes; contentLength is a fixed zero.
 */
internal object EmptyContent : OutgoingContent() {
    public override val contentLength: Long = 0L

    override fun toString(): String = "EmptyContent"
}
