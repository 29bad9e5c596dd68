/*
 * Immutable presence event for a topic and chat user; only those two are required, and the event
 * kind defaults to UPD.
 */
package io.melsator.sdk.model.tinodecontact

import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.repository.watchparty.PublicWatchPartyData

data class TinodePres constructor(
    val topic: String,
    val chatUserId: String,
    val what: TinodeWhat = TinodeWhat.UPD,
    val access: Access? = null,
    val publicWatchParty: PublicWatchPartyData? = null,
    val actorUserId: String? = null
)
