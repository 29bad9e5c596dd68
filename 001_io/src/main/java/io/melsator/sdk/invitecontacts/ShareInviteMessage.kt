/*
 * An event that carries an invite message to be shared.
 */
package io.melsator.sdk.invitecontacts

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.usecases.InviteMessage

internal data class ShareInviteMessage(val message: InviteMessage): SLRViewEvent
