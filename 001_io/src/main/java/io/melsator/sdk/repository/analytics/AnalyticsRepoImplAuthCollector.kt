package io.melsator.sdk.repository.analytics

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the current token to the analytics service each time the login state changes.
 */
internal class AuthUpdateCollector(private val repo: AnalyticsRepoImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            repo.analyticsService?.upload(AnalyticsEventType.TOKEN_INIT, AnalyticsEventPayload.Token(repo.session.token))
        } catch (t: Throwable) {
            SLRLog.e("AnalyticsRepoImpl", "can not send token", t)
        }
    }
}
