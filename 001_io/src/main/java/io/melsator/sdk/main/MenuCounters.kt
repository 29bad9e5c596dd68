/*
 * Property reference that reads the menu counters, whose games count DismissNotificationUpdate
 * updates.
 */
package io.melsator.sdk.main

internal val menuCounters = State::counters
