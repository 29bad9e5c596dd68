/*
 * Copies a history question with isNew cleared and status set to WON or LOST from isRight, keeping
 * the existing status when isRight is null.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.HistoryStatus

internal class SubmitHistoryUpdate(private val isRight: Boolean?) {
    operator fun invoke(it: HistoryItem.Question) =
        it.copy(
            status = when {
                isRight != null -> if (isRight) HistoryStatus.WON else HistoryStatus.LOST
                else -> null
            } ?: it.status,
            isNew = false
        )
}
