package io.melsator.sdk.repository.analytics

import io.melsator.sdk.model.analytics.AnalyticsEvent

/**
 * Uploads one stored event and deletes its row only when the service accepts it, so a failed row
 * is sent again on a later round. With no service nothing is sent and the row stays.
 */
internal suspend fun uploadEventJob(repo: AnalyticsRepoImpl, event: AnalyticsEvent) {
    val service = repo.analyticsService ?: return
    val payload = event.payload ?: return
    if (service.upload(event.type, repo.jsonToPayload(payload))) {
        repo.database.analyticsDao().deleteAnalyticsEvent(event)
    }
}
