package io.melsator.sdk.main

/**
 * Every count defaults to zero and twitters to an empty map; totalCounters is stored, not computed
 * from the others.
 */
data class Counters(val onlineContactsCount: Int = 0,
                    val newOnlineContactsCount: Int = 0,
                    val newChatMessages: Int = 0,
                    val liveWp: Int = 0,
                    val games: Int = 0,
                    val twitters: Map<String, Int> = mapOf(),
                    val totalCounters: Int = 0)
