package io.melsator.sdk.repository.sports.events

/**
 * Number of schedule entries requested per page.
 */
private const val SCHEDULE_PAGE_SIZE = 50
