/*
 * For a non-null factoid pair, clears the promotion repository and then rechecks for an available
 * question; null is ignored.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.games.Factoid
import kotlin.Pair

internal class SubToFactoidHandler(
    private val model: MelsaTorViewModel,
) {
    operator fun invoke(it: Pair<String, Factoid>?) {
        if (it != null) {
            model.promotionRepo.clear()
            model.checkAvailableQuestion()
        }
    }
}
