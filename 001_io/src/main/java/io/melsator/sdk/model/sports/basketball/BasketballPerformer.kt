/*
 * Basketball implementation of TopPerformer, with the name, photo and score all held as strings.
 */
package io.melsator.sdk.model.sports.basketball

import io.melsator.sdk.model.sports.TopPerformer

data class BasketballPerformer(
    override val name: String,
    override val photo: String,
    override val score: String
) : TopPerformer
