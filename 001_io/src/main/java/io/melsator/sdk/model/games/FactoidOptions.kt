/*
 * Wraps one Factoid as serializable QuestionOptions for a question.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

/**
 * Factoid must also be serializable for this generated serializer to compile.
 */
@Serializable
data class FactoidOptions(
	val factoid: Factoid,
) : QuestionOptions
