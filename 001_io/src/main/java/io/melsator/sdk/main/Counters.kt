package io.melsator.sdk.main

/**
 * Every count defaults to zero and twitters to an empty map; total is stored, not computed
 * from the others.
 */
data class Counters(val onlineContacts: Int = 0,
                    val newOnlineContactsCount: Int = 0,
                    val newChatMessages: Int = 0,
                    val liveWp: Int = 0,
                    val games: Int = 0,
                    val twitters: Map<String, Int> = mapOf(),
                    val total: Int = 0)
