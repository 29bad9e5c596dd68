package io.melsator.common.mvi

/**
 * Marker for one-off events a view model sends to its view (messages, errors, navigation).
 */
interface SLRViewEvent
