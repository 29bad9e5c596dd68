/*
 * Enumerates hockey performer categories; Unset is declared first, so its ordinal is zero.
 */
package io.melsator.sdk.model.sports.hockey

enum class HockeyPerformerCategory {
    Unset,
    Goals,
    Shots,
    Hits,
    Saves
}
