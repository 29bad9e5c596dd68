/*
 * A serializable pair of wanted and given access strings, read as plain text.
 */
package io.melsator.sdk.model.messaging

import kotlinx.serialization.Serializable

@Serializable
data class Access(
    val want: String,
    val given: String
) {
    fun isEmpty(): Boolean =  want.isEmpty() && given.isEmpty()

    /**
     * Only want is checked; R, W and J may appear in any order.
     */
    fun isJoined(): Boolean = want.contains('R') && want.contains('W') && want.contains('J')
}
