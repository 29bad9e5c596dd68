/*
 * Poll question options type that adds no properties beyond QuestionOptions.
 */
package io.melsator.sdk.model.games

class PollQuestionOptions : QuestionOptions
