/*
 * Converts the imported wire basketball performer types into the SDK model types that share their
 * names, so each target type is written fully qualified. The pair converter calls the category
 * converter and the single-performer converter. It also renames homePlayer and awayPlayer to
 * homePerformer and awayPerformer.
 */
@file:JvmName("BasketballPerformersKt")

package io.melsator.sdk.model.sports.basketball

import com.melsator.sports.basketball.BasketballPerformer
import com.melsator.sports.basketball.BasketballPerformerCategory
import com.melsator.sports.basketball.BasketballPerformers

fun BasketballPerformers.toDomain(): io.melsator.sdk.model.sports.basketball.BasketballPerformers =
    io.melsator.sdk.model.sports.basketball.BasketballPerformers(
        category = category.toDomain(),
        homePerformer = homePlayer.toDomain(),
        awayPerformer = awayPlayer.toDomain()
    )

/**
 * Maps the three known categories one-to-one. Any other wire value becomes Unset instead of
 * failing.
 */
fun BasketballPerformerCategory.toDomain(): io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory =
    when (this) {
        BasketballPerformerCategory.BASKETBALL_PERFORMER_CATEGORY_POINTS -> io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory.Points
        BasketballPerformerCategory.BASKETBALL_PERFORMER_CATEGORY_REBOUNDS -> io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory.Rebounds
        BasketballPerformerCategory.BASKETBALL_PERFORMER_CATEGORY_ASSISTS -> io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory.Assists
        else -> io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory.Unset
    }

/**
 * Copies name, photo and score field by field.
 */
fun BasketballPerformer.toDomain(): io.melsator.sdk.model.sports.basketball.BasketballPerformer =
    io.melsator.sdk.model.sports.basketball.BasketballPerformer(
        name = name,
        photo = photo,
        score = score
    )
