// Stand-in for Stream chat's ClientState (6.x, not served): the connected user and the connection state.
package io.getstream.chat.android.client.setup.state

import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.StateFlow

/**
 * Stream's ClientState has more members, such as isOnline.
 */
interface ClientState {
    val user: StateFlow<User?>
    val connectionState: StateFlow<ConnectionState>
}
