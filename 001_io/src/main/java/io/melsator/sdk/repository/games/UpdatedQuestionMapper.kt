/*
 * Maps a history question item against a given question. Voting is closed whenever that question
 * is of the predictions type. Otherwise the item's own voting flag is kept, and all other fields
 * are copied unchanged.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionType

internal class UpdatedQuestionMapper(
    private val question: Question
) : (HistoryItem.Question) -> HistoryItem {
    override fun invoke(item: HistoryItem.Question): HistoryItem {
        val openForVoting = if (question.type == QuestionType.PREDICTIONS) {
            false
        } else {
            item.openForVoting
        }
        return item.copy(openForVoting = openForVoting)
    }
}
