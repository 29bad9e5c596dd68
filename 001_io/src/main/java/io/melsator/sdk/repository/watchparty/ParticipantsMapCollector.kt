/*
 * Turns each incoming participant id into whether that participant counts as subscribed for the
 * topic, emitting one Boolean downstream per id in arrival order.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.common.utils.SLRLog

import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsMapCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val watchPartyRepo: WatchPartyRepoImpl,
    private val topicId: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if upstream emits anything other than a String.
        val id = value as String
        with(watchPartyRepo.tinodeContactRepo) {
            val subscribed = when {
                // Hidden contacts count as subscribed without fetching or subscribing.
                isTinodeContactHidden(id) -> true
                else -> {
                    // The contact is refreshed first only when it is not already known locally.
                    if (getTinodeContact(id) == null) {
                        refreshTinodeContact(id)
                    }
                    // A failed subscription result or a null value becomes false.
                    val contactSubscribed = subscribeToContact(id, null).getOrNull() ?: false
                    SLRLog.i(
                        "WatchPartyRepoImpl",
                        "Subscribe to WP $topicId participant ${id} "
                    )
                    contactSubscribed
                }
            }

            downstream.emit(subscribed)
        }
    }
}
