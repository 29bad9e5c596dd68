/*
 * History entries come in three fixed kinds, and each passes its own id up as uniqueId. Callers
 * can match on the kind and still key any entry by one shared field.
 */
package io.melsator.sdk.model.games

sealed class HistoryItem(val uniqueId: String) {
    /**
     * Only id is required; status and type stay UNSET until data supplies them.
     */
    data class Question(
        val id: String,
        val text: String? = null,
        val status: HistoryStatus = HistoryStatus.UNSET,
        val openForVoting: Boolean = false,
        val type: QuestionType = QuestionType.UNSET,
        val isResolved: Boolean = false,
        val isNew: Boolean = false
    ): HistoryItem(id)

    data class Insight(
        val id: String,
        val factoid: Factoid,
        val isNew: Boolean = false
    ): HistoryItem(id)

    data class Tweet(
        val id: String,
        val title: String? = null,
        val tweet: FactoidTweet,
        val isNew: Boolean = false
    ): HistoryItem(id)
}
