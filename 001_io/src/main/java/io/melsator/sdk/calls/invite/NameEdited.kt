/*
 * View event with no data, signalling that the name was edited.
 */
package io.melsator.sdk.calls.invite

import io.melsator.common.mvi.SLRViewEvent

internal object NameEdited : SLRViewEvent
