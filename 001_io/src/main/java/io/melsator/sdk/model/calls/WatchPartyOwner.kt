/*
 * Pairs a chat Topic with its owner contact, which may be null.
 */
package io.melsator.sdk.model.calls

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class WatchPartyOwner(
    val data: Topic,
    val owner: TinodeContact? = null,
)
