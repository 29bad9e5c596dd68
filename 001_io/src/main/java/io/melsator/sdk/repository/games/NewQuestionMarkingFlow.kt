/*
 * Wraps a paging flow of history items and re-emits each page with every item's new flag
 * recomputed. The flag is set from the repository's new-question ids for the currently subscribed
 * event. The id set is read again for each PagingData received, so repository changes show only in
 * later emissions.
 */
package io.melsator.sdk.repository.games

import androidx.paging.PagingData
import androidx.paging.map
import io.melsator.sdk.model.games.HistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NewQuestionMarkingFlow(
    private val flow: Flow<PagingData<HistoryItem>>,
    private val repo: GamesRepoImpl
) : Flow<PagingData<HistoryItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<HistoryItem>>) {
        flow.collect {
            // Items whose ids are in the current event's new-question set get flagged as new
            val newQuestionIds = repo.newQuestions[repo.subscribedEventId.get()] ?: setOf()
            // Items are copied, so a previously flagged item loses the flag once its id leaves the
            // set.
            val data = it.map { item ->
                when (item) {
                    is HistoryItem.Question -> item.copy(isNew = newQuestionIds.contains(item.id))
                    is HistoryItem.Insight -> item.copy(isNew = newQuestionIds.contains(item.id))
                    is HistoryItem.Tweet -> item.copy(isNew = newQuestionIds.contains(item.id))
                }
            }
            collector.emit(data)
        }
    }
}
