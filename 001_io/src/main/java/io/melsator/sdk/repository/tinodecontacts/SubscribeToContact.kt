/*
 * Subscribes to a contact's topic and returns the outcome as a Result; hidden contacts are skipped
 * and reported as success, true, without calling tinode.
 */
package io.melsator.sdk.repository.tinodecontacts

import io.melsator.common.extensions.logFailure
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Access

internal suspend fun TinodeContactRepoImpl.subscribeToContactWork(
    chatUserId: String,
    access: Access?
): Result<Boolean> {
    SLRLog.i("TinodeContactRepoImpl", "subscribeToContact $chatUserId $access")
    return runCatching {
        if (isTinodeContactHidden(chatUserId)) return@runCatching true
        tinode.subscribeToTopic(chatUserId, access)
    }.logFailure()
}
