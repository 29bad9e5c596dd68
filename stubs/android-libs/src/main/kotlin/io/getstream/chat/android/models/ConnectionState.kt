// Stand-in for Stream chat's ConnectionState (6.x, not served): the client's connection to its service.
package io.getstream.chat.android.models

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Connecting : ConnectionState()
    object Offline : ConnectionState()
}
