/*
 * Outgoing content with no body, declaring a content length of zero.
 */
package content

import io.ktor.http.content.OutgoingContent

internal object EmptyContent : OutgoingContent.NoContent() {
    public override val contentLength: Long = 0L

    override fun toString(): String = "EmptyContent"
}
