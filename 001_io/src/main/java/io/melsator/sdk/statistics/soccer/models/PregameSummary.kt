package io.melsator.sdk.statistics.soccer.models

/**
 * The pre-game statistics of an event; each sport supplies its own form.
 */
interface PregameSummary
