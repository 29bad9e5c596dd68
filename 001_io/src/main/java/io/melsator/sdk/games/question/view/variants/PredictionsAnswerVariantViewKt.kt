/*
 * Alpha levels (0–255) shared by answer background and progress fills.
 */
package io.melsator.sdk.games.question.view.variants

internal const val ANSWER_BACKGROUND_ALPHA = 51

internal const val ANSWER_PROGRESS_ALPHA = 127
