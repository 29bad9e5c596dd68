package io.melsator.sdk.usecases

/**
 * Log tag shared across this package.
 */
private const val TAG = "InviteContactsUseCase"
