/*
 * History entry outcomes; a Question starts at UNSET unless given one.
 */
package io.melsator.sdk.model.games

enum class HistoryStatus {
    UNSET,
    WON,
    LOST,
    DNP
}
