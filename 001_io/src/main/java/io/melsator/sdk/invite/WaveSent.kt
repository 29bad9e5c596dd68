/*
 * A view event that holds only the user name for a sent wave.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvi.SLRViewEvent

data class WaveSent(
    val userName: String,
) :
    SLRViewEvent
