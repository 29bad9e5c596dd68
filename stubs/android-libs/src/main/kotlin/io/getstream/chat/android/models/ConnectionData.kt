// Stand-in for Stream chat's ConnectionData (6.x, not served): the user a connection was made for.
package io.getstream.chat.android.models

data class ConnectionData(val user: User, val connectionId: String)
