package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.tinodecontact.TinodePres
import kotlinx.coroutines.sync.withLock

/**
 * On Presence notification that a participant joined or left
 * the live WatchParty, update cached [WatchPartyStatus.participants].
 *
 * @see processWpPresences
 */
internal suspend fun WatchPartyRepoImpl.processParticipantPresenceJob(
    wpId: String,
    pres: List<TinodePres>,
    // Managed WPs are processed under managedWpMutex and never trigger leaving the WP.
    managedWP: Boolean
): WatchPartyStatus {
    // The same body runs with or without the lock, so managed and unmanaged paths share one load,
    // merge and save sequence. A missing cached status starts from an empty participant list.
    val block: suspend () -> WatchPartyStatus = {
        val watchParty = database.watchPartyDao().getWatchPartyStatus(wpId)
            ?: WatchPartyStatus(wpId, emptyList())

        val updatedWP = processWpPresences(
            oldStatus = watchParty,
            presences = pres,
            isManaged = managedWP
        )

        database.watchPartyDao().saveWatchPartyStatus(updatedWP)

        if (session.activeWpId.value != wpId && !managedWP) {
            // Runs only after saving, and never for the active WP or a managed one.
            leaveWpIfNeeded(updatedWP)
        }
        updatedWP
    }

    // Only managed WPs take managedWpMutex, serialising their read-modify-write of the cached
    // status.
    return if (managedWP) managedWpMutex.withLock { block() } else block()
}
