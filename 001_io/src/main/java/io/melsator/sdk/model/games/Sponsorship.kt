/*
 * Serializable pair of strings, logo and name; neither has a default, so both keys are required
 * when decoding.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class Sponsorship(val logo: String, val name: String)
