/*
 * Forwards the chosen variant to the view's submit callback, and does nothing while submit is
 * null.
 */
package io.melsator.sdk.games.question.view

import io.melsator.sdk.games.question.PredictionVariant

internal class VariantSelectionHandler(private val gameView: GameView) : (PredictionVariant) -> Unit {

    override fun invoke(it: PredictionVariant) {
        gameView.submit?.invoke(it)
    }
}
