/*
 * Leaves a managed watch party and deletes its local record once the leave succeeds.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.common.utils.SLRLog

internal suspend fun WatchPartyRepoImpl.unsubscribeFromManagedWatchPartyInternal(topicId: String): Result<Boolean> {
    SLRLog.i("WatchPartyRepoImpl", "unsubscribeFromManagedWatchParty $topicId start")
    // An unknown topic counts as already unsubscribed and returns success without calling
    // leaveWatchParty.
    val topic = database.messagingDao().getTopic(topicId) ?: return Result.success(true)
    val result = leaveWatchParty(topic, false)
    // When the leave fails, the watch party row is kept and the failed result goes back to the
    // caller.
    if (result.isSuccess) {
        database.watchPartyDao().deleteWatchParty(topicId)
    }
    SLRLog.i("WatchPartyRepoImpl", "unsubscribeFromManagedWatchParty $topicId finished ${result.getOrNull() != null}")
    return result
}
