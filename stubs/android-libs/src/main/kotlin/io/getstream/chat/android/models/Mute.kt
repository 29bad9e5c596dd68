// Stand-in for Stream chat's Mute model (6.x, not served): [user] muted [target].
package io.getstream.chat.android.models

import java.util.Date

data class Mute(
    val user: User,
    val target: User,
    val createdAt: Date = Date(),
)
