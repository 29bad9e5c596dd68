package io.melsator.sdk.usecases

/**
 * Shares its tag string with the collector, so both log under one name.
 */
private const val TAG = "ChatMessagesUseCase"
