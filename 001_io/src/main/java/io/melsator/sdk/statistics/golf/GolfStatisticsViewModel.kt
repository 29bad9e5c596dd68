/*
 * Loads golf statistics from the fetch URL in the session's statistics options and exposes the
 * loading flag and the summary as state flows. Creation starts the first fetch, or sends an error
 * event if the session has no options. Each fetch writes its result into state, waits the
 * configured refresh interval and then starts the next fetch, so polling runs until viewModelScope
 * is cancelled. Analytics calls are delegated to the injected repository.
 */
package io.melsator.sdk.statistics.golf

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.model.sports.StatisticsDataOptions
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.StatisticsUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class GolfStatisticsViewModel(
    private val uc: StatisticsUseCase,
    private val analyticsRepo: AnalyticsRepo,
    session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<StatisticsState>(
    initialState = StatisticsState(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    val isLoading = stateSlice { it.isLoading }

    /**
     * Collectors get nothing until the first fetch ends; after that, every result, failures
     * included, leaves a non-null summary.
     */
    val summary = stateSlice { it.summary }.filterNotNull()

    init {
        val statisticsDataOptions = session.statisticsDataOptions
        if (statisticsDataOptions != null) {
            SLRLog.i(TAG, "has options $statisticsDataOptions")
            fetchGameSummary(statisticsDataOptions)
        } else {
            // trySend is used because init cannot suspend; no fetch starts here, so the state
            // keeps its initial values.
            _viewEvents.trySend(element = SLRShowError(message = "Statistics data options is not provided."))
        }
    }

    private fun fetchGameSummary(options: StatisticsDataOptions) {
        viewModelScope.launch {
            SLRLog.i(TAG, "fetchGameSummary start")
            // Set on every poll cycle, not only the first, so the loading flag toggles on each
            // refresh.
            updateState { copy(isLoading = true) }
            uc.fetchGolfStatistics(options.fetchUrl)
                .consume(
                    failure = {
                        SLRLog.i(TAG, "fetchGameSummary onError $it")
                        updateState { copy(isLoading = false, summary = summary ?: Summary(emptyList())) }

                        _viewEvents.send(SLRShowError(message = it.toErrorMessage()))
                    },
                    success = { statistics ->
                        SLRLog.i(TAG, "fetchGameSummary onSuccess players=${statistics.player.size} cutLine=${statistics.cutLine}")
                        updateState { copy(isLoading = false, summary = statistics.toUi()) }
                    }
                )
            // poll again after the configured refresh interval
            delay(options.refreshIntervalInMillis)
            // Each call launches a fresh coroutine in viewModelScope while the current one
            // completes, so polling never ends on its own; a zero interval refetches right after
            // each result.
            fetchGameSummary(options)
        }
    }

    companion object {
        private const val TAG = "GolfStatisticsViewModel"
    }
}
