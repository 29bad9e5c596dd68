/*
 * Provides a QuestionOptions implementation that holds no fields or data.
 */
package io.melsator.sdk.model.games

class UnsetQuestionOptions : QuestionOptions
