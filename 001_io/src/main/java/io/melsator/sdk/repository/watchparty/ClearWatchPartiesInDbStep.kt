package io.melsator.sdk.repository.watchparty

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.isWpStillLive

/**
 * Handles one stored [WatchParty] during [WatchPartyRepoImpl.clearWatchPartiesInDB].
 *
 * A party with participants that is not just the current user's own party and
 * has no same-name/same-participants match in [wp] yet is collected into [wp].
 * Any other party is deleted from the database once it is no longer live.
 */
internal class ClearWatchPartiesInDbStep(
    private val repo: WatchPartyRepoImpl,
    private val wp: MutableList<WatchParty>,
) {
    suspend operator fun invoke(party: WatchParty) {
        val owner = party.owner
        val participantStatuses = party.participantStatuses

        // A party owned by the current user with exactly one participant status counts as
        // self-only and is never collected.
        val skipSelfOnly = owner?.chatUserId == repo.session.tinodeUserId &&
                participantStatuses != null &&
                participantStatuses.size == 1

        if (!skipSelfOnly && participantStatuses != null && participantStatuses.isNotEmpty()) {
            // The first qualifying party is kept without a match check.
            if (wp.isEmpty()) {
                wp += party
                return
            }

            // Only the first party of each name and participant set is kept, so stored order
            // decides which copy survives.
            if (wp.none(party::isNameAndParticipantsSame)) {
                wp += party
                return
            }
        }

        // Parties still live are never deleted, even when they were not collected.
        if (!party.data.isWpStillLive()) {
            SLRLog.i("WatchPartyRepoImpl", "clearWatchPartiesInDB delete $party")
            repo.database.watchPartyDao().deleteWatchParty(party.data.chatId)
        }
    }
}
