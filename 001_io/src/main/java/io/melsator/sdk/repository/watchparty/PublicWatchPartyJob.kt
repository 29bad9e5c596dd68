/*
 * Builds a JSON snapshot of this user's watch party state from the cached topic, stores it on the
 * session and sends it through tinodeService.updateUserAgent; any thrown error becomes a failed
 * Result and is logged.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.common.extensions.logError
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.calls.call.WatchPartyParticipant
import kotlinx.serialization.encodeToString

// Updates user agent string with active WP status.
internal suspend fun WatchPartyRepoImpl.publicWatchPartyJob(
    watchPartyId: String, active: Boolean, participants: List<WatchPartyParticipant>?
): Result<Boolean> = runCatching {
    val topic = database.messagingDao().getTopic(watchPartyId)

    // A null user id throws here, so the call returns a failure without sending anything.
    val thisUserId = session.tinodeUserId!!

    val json = json.encodeToString(
        PublicWatchPartyData(
            wpId = watchPartyId,
            userId = thisUserId,
            active = active,
            participants = participants,
            event = topic?.watchPartyStreamId,
            name = topic?.name,
            type = PublicWatchPartyData.Type.WATCH_PARTY
        )
    )

    // Saved before sending, so the session keeps this JSON even if the update fails.
    session.publicWatchPartyData = json
    val result = tinodeService.updateUserAgent(json)
    SLRLog.i("WatchPartyRepoImpl", "Public WP send result $result $json")
    result
}.onFailure { it.logError() }
