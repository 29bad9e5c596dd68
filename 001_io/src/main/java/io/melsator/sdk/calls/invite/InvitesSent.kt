/*
 * View event carrying the id of the topic whose invites were sent.
 */
package io.melsator.sdk.calls.invite

import io.melsator.common.mvi.SLRViewEvent

internal data class InvitesSent(
    val topicId: String
) : SLRViewEvent
