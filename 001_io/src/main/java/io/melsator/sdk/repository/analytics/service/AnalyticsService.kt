/*
 * One suspend upload per event; a true result lets the repositories delete the stored copy.
 */
package io.melsator.sdk.repository.analytics.service

import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType

internal interface AnalyticsService {
    suspend fun <T : AnalyticsEventPayload> upload(type: AnalyticsEventType, payload: T): Boolean
}
