/*
 * Immutable pair of Int counts, points and plusPoints, with value equality; unlike its neighbours
 * it is not marked serializable.
 */
package io.melsator.sdk.model.games

data class MelsaTorGamesPoints(val points: Int, val plusPoints: Int)
