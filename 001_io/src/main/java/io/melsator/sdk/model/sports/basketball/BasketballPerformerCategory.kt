/*
 * Categories that basketball top performers are grouped by; Unset comes first, at ordinal 0.
 */
package io.melsator.sdk.model.sports.basketball

enum class BasketballPerformerCategory {
    Unset,
    Points,
    Rebounds,
    Assists
}
