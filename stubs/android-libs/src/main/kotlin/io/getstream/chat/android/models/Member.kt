// Stand-in for Stream chat's Member model (6.x, not served): a user in a channel.
package io.getstream.chat.android.models

/**
 * Stream's Member also carries the member's role.
 */
data class Member(val user: User)
