/*
 * Immutable details state whose fields all default to null, except participants, which defaults to
 * an empty list.
 */
package io.melsator.sdk.calls.details

/**
 * Null isActive and isFull stay distinct from false.
 */
data class State(
    val titleResId: Int? = null,
    val watchPartyName: String? = null,
    val date: String? = null,
    val streamTitle: String? = null,
    val participants: List<WatchPartyParticipant> = listOf(),
    val isActive: Boolean? = null,
    val isFull: Boolean? = null
)
