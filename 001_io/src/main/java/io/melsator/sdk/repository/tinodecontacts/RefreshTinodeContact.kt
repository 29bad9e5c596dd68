/*
 * Refreshes one contact from its public server data and saves it to the database, returning null
 * when the contact is hidden or any step throws, with the error logged.
 */
package io.melsator.sdk.repository.tinodecontacts

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal suspend fun TinodeContactRepoImpl.refreshTinodeContactWork(chatUserId: String): TinodeContact? {
    SLRLog.i("TinodeContactRepoImpl", "refreshTinodeContact $chatUserId")
    if (isTinodeContactHidden(chatUserId)) return null
    return runCatching {
        val existing = getTinodeContact(chatUserId)
        // The current user's own public data is requested through the "me" topic
        val uid = if (chatUserId == session.tinodeUserId) "me" else chatUserId
        val public = tinode.getTinodeContactPublicData(uid)
        // When neither the server data nor the stored copy has an externalId, the contact is
        // marked hidden, so later refreshes and subscriptions return early for it.
        if (public?.externalId.isNullOrEmpty() && existing?.externalId.isNullOrEmpty()) {
            hideTinodeContact(chatUserId, true)
            throw RuntimeException("Can not refresh hidden contact")
        }
        SLRLog.i("TinodeContactRepoImpl", "refreshTinodeContact public $public")
        // An existing record keeps its externalId, bypassId and online flag; only the name, fn
        // before title, and the photo data are replaced.
        val updated = if (existing != null) {
            existing.copy(
                chatName = public?.fn ?: public?.title,
                photoData = public?.photo?.data,
            )
        } else {
            TinodeContact(
                chatUserId = chatUserId,
                externalId = public?.externalId,
                bypassId = public?.bypassId,
                chatName = public?.fn ?: public?.title,
                online = false,
                photoData = public?.photo?.data,
            )
        }
        SLRLog.i("TinodeContactRepoImpl", "refreshTinodeContact updated $updated")
        database.tinodeContactDao().saveTinodeContact(updated)
        updated
    }.onFailure { SLRLog.e("TinodeContactRepoImpl", "refreshTinodeContact error:", it) }.getOrNull()
}
