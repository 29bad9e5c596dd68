/*
 * Maps a history question item to a copy marked WON or LOST. The status depends only on the bound
 * question's answers, never on the item that is passed in.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.HistoryStatus
import io.melsator.sdk.model.games.Question

internal class PredictionHistoryMapper(
    private val mQuestion: Question
) : (HistoryItem.Question) -> HistoryItem {
    override fun invoke(it: HistoryItem.Question): HistoryItem {
        // Won only when one of the selected answers is the correct one
        val status = if (mQuestion.answers.any { answer -> answer.correct && answer.selected }) {
            HistoryStatus.WON
        } else {
            // A question with no answers also counts as LOST, since any() is false on an empty
            // list.
            HistoryStatus.LOST
        }
        // All other fields of the item are kept.
        return it
            .copy(
                status = status,
            )
    }
}
