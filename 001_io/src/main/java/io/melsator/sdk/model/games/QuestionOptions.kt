package io.melsator.sdk.model.games

/**
 * Type-specific options of a question; Question.type tells which one it holds.
 */
interface QuestionOptions
