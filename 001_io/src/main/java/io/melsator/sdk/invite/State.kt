/*
 * Immutable invite screen state; its type stays UNDEFINED until loading settles on one outcome.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.SLRInviteData

data class State(
    val inviteData: SLRInviteData? = null,
    val organizationUrl: String? = null,
    val type: Type = Type.UNDEFINED
) {

    enum class Type {
        UNDEFINED,
        DEFAULT,
        STREAM_IS_OVER,
        WATCH_PARTY_IS_OVER,
        REDIRECT
    }
}
