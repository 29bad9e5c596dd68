/*
 * When invoked, it writes the expired title and description into the shared Ref holders, so any
 * code reading those same holders sees the new text, then dims the answers list to 60% opacity.
 */
package io.melsator.sdk.games.question.view

import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGameViewBinding
import kotlin.jvm.internal.Ref

private class PredictionClosedHandler(
    private val expiredTitle: Ref.ObjectRef<String>,
    private val gameView: GameView,
    private val expiredDescription: Ref.ObjectRef<String>,
    private val binding: SlrGameViewBinding
) : () -> Unit {
    override fun invoke() {
        expiredTitle.element = gameView.resources
            .getString(R.string.slr_prediction_expired_title)
        expiredDescription.element = gameView.resources
            .getString(R.string.slr_prediction_expired_description)
        binding.slrAnswersRV.alpha = 0.6f
    }
}
