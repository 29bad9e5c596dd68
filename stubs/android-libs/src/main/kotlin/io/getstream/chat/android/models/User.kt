// Stand-in for Stream chat's User model (io.getstream.chat.android.models, 6.x, not served): a chat user and the
// users they muted.
package io.getstream.chat.android.models

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val mutes: List<Mute> = emptyList(),
)
