/*
 * Singleton view event with no payload, so every instance is identical.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.mvi.SLRViewEvent

internal object PublicWatchParty : SLRViewEvent
