/*
 * Private file-level constants for the games repository: a log tag, named delay, timeout and
 * interval values, a sentinel event id, and page sizes.
 */
package io.melsator.sdk.repository.games

private const val TAG = "GamesRepoImpl"
private const val LAST_ACTIVE_QUESTION_DELAY = 6000L
private const val GAMES_ONBOARDING_DELAY = 5000L
private const val RESTORE_SUBSCRIPTION_TIMEOUT = 5000L
private const val DASHBOARD_UPDATES_INTERVAL = 30000L
private const val UNSET_EVENT_ID = -1L
private const val HISTORY_PAGE_SIZE = 25
private const val LEADERBOARD_PAGE_SIZE = 20
