/*
 * Enumerates the three game states PASSED, LIVE and INCOMING.
 */
package io.melsator.sdk.statistics.common.model

enum class ScoreGameStatus {
    PASSED,
    LIVE,
    INCOMING
}
