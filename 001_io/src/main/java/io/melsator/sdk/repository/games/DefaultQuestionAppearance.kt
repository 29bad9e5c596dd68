/*
 * Supplies a fallback question appearance: a list layout, no images, a fixed string, the default
 * position and the number 30000.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.QuestionAppearance
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionLayout
import io.melsator.sdk.model.games.QuestionPosition

internal object DefaultQuestionAppearance : () -> QuestionAppearance {
    /**
     * Each call builds a new instance, so callers never share one object.
     */
    override fun invoke() = QuestionAppearance(
        QuestionLayout.LIST,
        QuestionImages.NONE,
        "#1589EE",
        QuestionPosition.DEFAULT,
        30000
    )
}
