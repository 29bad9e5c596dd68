/*
 * After an optional wait, loads the active question for the repository's current event and shows
 * it.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.delay

internal class ShowActiveQuestionLambda(
    private val delayMillis: Long,
    private val impl: GamesRepoImpl
) {
    public suspend fun invoke() {
        // A zero or negative delay shows the question at once.
        if (delayMillis > 0L) {
            delay(timeMillis = this@ShowActiveQuestionLambda.delayMillis)
        }
        val eventId = this@ShowActiveQuestionLambda.impl.eventId
            ?: return
        val question = this@ShowActiveQuestionLambda.impl
            .loadActiveQuestion(eventId.toLong())
        // If no active question is found, nothing is shown.
        question
            ?.let {
                it.let {
                    this@ShowActiveQuestionLambda.impl
                        .showQuestion(it)
                }
            }
    }
}
