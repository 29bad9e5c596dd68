package io.melsator.sdk.repository.analytics

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEvent
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType

/**
 * With forceSave the event is stored for the periodic uploader instead of sent now (unset and
 * heartbeat events are not stored); otherwise it is sent directly and a failure is only logged.
 */
internal suspend fun <T : AnalyticsEventPayload> processEventJob(
    forceSave: Boolean,
    type: AnalyticsEventType,
    repo: AnalyticsRepoImpl,
    payload: T
) {
    if (forceSave) {
        if (type != AnalyticsEventType.UNSET && type != AnalyticsEventType.SESSION_HEARTBEAT) {
            repo.database.analyticsDao().saveAnalyticsEvent(AnalyticsEvent(type = type, payload = repo.payloadToJson(payload)))
        }
    } else {
        try {
            repo.analyticsService?.upload(type, payload)
        } catch (t: Throwable) {
            SLRLog.e("AnalyticsRepoImpl", "can not send event", t)
        }
    }
}
