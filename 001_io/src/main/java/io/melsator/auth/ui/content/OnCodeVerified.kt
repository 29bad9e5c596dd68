/*
 * An SLRViewEvent that carries the MelsaTorDemo.User once the code is verified.
 */
package io.melsator.auth.ui.content

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.MelsaTorDemo

internal data class OnCodeVerified(
    val user: MelsaTorDemo.User,
) : SLRViewEvent
