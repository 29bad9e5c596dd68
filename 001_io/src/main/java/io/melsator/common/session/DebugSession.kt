/*
 * Exposes session ids and the games question as nullable StateFlows, plus the SDK version and a
 * release call.
 */
package io.melsator.common.session

import kotlinx.coroutines.flow.StateFlow

interface DebugSession {
    val orgIdState: StateFlow<String?>
    val eventIdState: StateFlow<Long?>
    val gamesEventIdState: StateFlow<Long?>
    val gamesQuestionState: StateFlow<String?>
    val sdkVersion: String
    fun release()
}
