/*
 * View event sent on passing the invite welcome screen while not logged in.
 */
package io.melsator.sdk.games.invite

import io.melsator.common.mvi.SLRViewEvent

object NavigateToAuth : SLRViewEvent
