/*
 * Property reference that reads the games points value from State.
 */
package io.melsator.sdk.main

internal val gamesPoints = State::gamesPoints
