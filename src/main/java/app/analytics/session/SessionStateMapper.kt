/*
 * Each session becomes the flow of its state codes, taken directly from the session's asFlow.
 */
package app.analytics.session

import kotlinx.coroutines.flow.Flow
import session.Session

/** Maps each session of the lifecycle tracker to the flow of its states (session.SessionState). */
internal class SessionStateMapper : suspend (Session) -> Flow<Int> {
    override suspend fun invoke(session: Session): Flow<Int> = session.asFlow()
}
