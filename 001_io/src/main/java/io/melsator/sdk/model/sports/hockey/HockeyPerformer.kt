/*
 * Implements TopPerformer, overriding its name, photo and score properties, all held as strings.
 */
package io.melsator.sdk.model.sports.hockey

import io.melsator.sdk.model.sports.TopPerformer

data class HockeyPerformer(
    override val name: String,
    override val photo: String,
    override val score: String
) : TopPerformer
