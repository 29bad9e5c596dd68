/*
 * Holds the watch party owner contact, null when none is known.
 */
package io.melsator.sdk.calls.ended

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal data class EndWatchPartyState(
    val owner: TinodeContact? = null
)
