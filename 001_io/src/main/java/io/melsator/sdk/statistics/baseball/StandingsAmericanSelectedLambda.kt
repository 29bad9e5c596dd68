/*
 * Suspending accessor that returns BaseballState's standingsAmericanSelected value unchanged.
 */
package io.melsator.sdk.statistics.baseball

internal suspend fun BaseballState.standingsAmericanSelectedFlag(): Boolean = standingsAmericanSelected
