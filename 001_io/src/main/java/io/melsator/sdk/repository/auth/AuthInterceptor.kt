/*
 * Reads the key and token live from the session, and reports the logout of a logged-in session as
 * a TokenInvalid event on a flow.
 */
package io.melsator.sdk.repository.auth

import io.melsator.common.session.Session
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class AuthInterceptor(
    val session: Session
) {
    val sdkKey: String?
        get() = session.sdkKey
    val token: String?
        get() = session.token

    private val _events = Channel<AuthEvent>(Channel.UNLIMITED)
    /**
     * Because receiveAsFlow fans out rather than broadcasts, each event reaches only one
     * collector.
     */
    val events: Flow<AuthEvent> = _events.receiveAsFlow()

    fun logout() {
        if (session.isLoggedIn()) {
            // A failing session logout is swallowed so that the event is still sent.
            runCatching {
                session.logout()
            }
            _events.trySend(AuthEvent.TokenInvalid)
        }
    }
}
