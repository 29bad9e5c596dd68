/*
 * Contract for views that show a prediction variant's result using primaryColor.
 */
package io.melsator.sdk.games.question.view.variants

import io.melsator.sdk.games.question.PredictionVariant

interface TriviaResultView {
    fun showResult(
        variant: PredictionVariant,
        primaryColor: Int,
    )
}
